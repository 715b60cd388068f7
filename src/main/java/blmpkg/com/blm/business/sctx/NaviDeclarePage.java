package blmpkg.com.blm.business.sctx;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;
import com.bridarel.passenger.R;

/**
 * Page showing a declaration text with agree and cancel buttons. Each button reports through a
 * listener stored in the page arguments under KEY_AGREE or KEY_CANCEL.
 */
public class NaviDeclarePage extends AbstractBasePage {
    public static final String KEY_CANCEL = "bundle_key_cancel_listener";
    public static final String KEY_AGREE = "bundle_key_agree_listener";

    public interface OnActionListener {
        void onAction();
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(R.string.navi_declare_content);
        root.addView(text);
        root.addView(button(context, R.id.navi_declare_agree, R.string.navi_declare_agree, KEY_AGREE));
        root.addView(button(context, R.id.navi_declare_cancel, R.string.navi_declare_cancel, KEY_CANCEL));
        return root;
    }

    private Button button(Context context, int id, int text, final String key) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // The page is told to finish before the listener runs. A missing or wrongly typed
            // argument only closes the page.
            finish();
            Object listener = arguments.getObject(key);
            if (listener instanceof OnActionListener) {
                ((OnActionListener) listener).onAction();
            }
        });
        return button;
    }
}
