package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    static ArrayList<String> pictures(NewMapActivity activity, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // The type follows the extension, and each picture is 60×40.
            paths.add(ImageLoadingTest.picture(activity, name, name.endsWith(".gif") ? "gif" : "png", 60, 40).getPath());
        }
        return paths;
    }

    @Test
    public void theViewerShowsTheSecondOfThreePicturesAs2of3() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // The last argument is a 1-based position: 1 of 3 shows "1/3". The pager's items are
        // 0-based, so item 1 shows "2/3".
        PictureViewerDialog dialog = new PictureViewerDialog(activity, pictures(activity, "1.png", "2.png", "3.gif"), null, 1);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", dialog.titleText.getText().toString());
        // With no listener, there is no more button to open the delete footer.
        assertEquals(View.GONE, dialog.moreButton.getVisibility());
        dialog.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", dialog.titleText.getText().toString());
        PictureViewerDialog.GifPageView page = (PictureViewerDialog.GifPageView) dialog.pager.getChildAt(0);
        ImageLoadingTest.await(() -> page.getDrawable() != null);
        assertNotNull(page.getDrawable());
    }

    @Test
    public void deletingPicturesTellsTheListenerAndTheLastOneClosesTheViewer() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        ArrayList<String> urls = pictures(activity, "a.png", "b.png");
        ArrayList<String> deleted = new ArrayList<>();
        ArrayList<Integer> removed = new ArrayList<>();
        PictureViewerDialog dialog = new PictureViewerDialog(activity, urls, new PictureViewerDialog.PictureListener() {
            public void onPictureDeleted(String url) {
                deleted.add(url);
            }

            public void onItemRemoved(int index) {
                removed.add(index);
            }
        }, 2);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", dialog.titleText.getText().toString());
        dialog.moreButton.performClick();
        assertEquals(View.VISIBLE, dialog.footer.getVisibility());
        dialog.deleteButton.performClick();
        assertEquals(Arrays.asList(urls.get(1)), deleted);
        // The listener gets the deleted url and the 0-based index 1 of the removed item.
        assertEquals(Arrays.asList(1), removed);
        assertEquals("1/1", dialog.titleText.getText().toString());
        assertEquals(View.GONE, dialog.footer.getVisibility());
        // Cleared so the second delete counts as a fresh click and is not dropped as a quick
        // repeat of the first.
        dialog.lastClickTime = 0;
        dialog.deleteButton.performClick();
        assertEquals(Arrays.asList(urls.get(1), urls.get(0)), deleted);
        // Deleting the only remaining picture closes the viewer.
        assertFalse(dialog.isShowing());
    }
}
