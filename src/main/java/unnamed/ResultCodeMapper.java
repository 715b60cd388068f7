/*
 * Maps page options to integer result codes and back: CANCEL is -1 and OK is 1. Any other option
 * becomes 0, and any other code becomes NONE, so NONE survives a round trip through 0.
 */
package unnamed;

public class ResultCodeMapper {

    public static int toCode(PageState.PageOption code) {
        return code == PageState.PageOption.CANCEL ? -1 : (code == PageState.PageOption.OK ? 1 : 0);
    }

    public PageState.PageOption fromCode(int code) {
        PageState.PageOption result = PageState.PageOption.NONE;
        if (code == 1) {
            result = PageState.PageOption.OK;
        } else if (code == -1) {
            result = PageState.PageOption.CANCEL;
        }
        return result;
    }

    public void onChanged(boolean isForeground) {
    }
}
