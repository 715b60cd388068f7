package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class H5PageConfig {

    public String title;
    public String content;
    public ContentPage target;
    public String key;


    public H5PageConfig(@NonNull String key) {
        this.key = key;

    }


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }


    public String getKey() {
        return key;
    }

    @Nullable
    public ContentPage getTarget() {
        return target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTarget(@Nullable ContentPage target) {
        this.target = target;
    }





}
