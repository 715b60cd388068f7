/*
 * A page backed by a multi-tab web view, with reload, back handling that returns a back action,
 * resuming, applying page state and arguments, and access to its JavaScript methods.
 */
package unnamed;

import blmpkg.com.blm.jsaction.JavaScriptMethods;

import com.bailongma.widget.webview.MultiTabWebView;

public interface BrowserPage extends BaseView {
    public MultiTabWebView getWebView();

    public void reload();

    public boolean canGoBack();

    public PageState.BackAction onBack();

    public void resume();

    public void applyState(int i, PageState.PageOption pageOption, PageArguments pageParams);

    public JavaScriptMethods getJsMethods();
}
