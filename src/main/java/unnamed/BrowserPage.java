package unnamed;

import blmpkg.com.blm.jsaction.JavaScriptMethods;

import com.bailongma.widget.webview.MultiTabWebView;

public interface BrowserPage extends BaseView {
    public MultiTabWebView getWebView();

    public void reload();

    public boolean canGoBack();

    public BackAction onBack();

    public void resume();

    public void applyState(int i, PageOption pageOption, PageParams pageParams);

    public JavaScriptMethods getJsMethods();
}
