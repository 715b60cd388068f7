/*
 * Helps pages navigate back through the shared page stack from PageStackManager. popToPage and
 * backToPage scan the stack from the top down and ask a UrlHandler whether each page matches a
 * URL. On a match they hand a result to a page and call startPage on the caller with a back count
 * in the arguments. The remaining helpers look up a page class by name, pull the path parameter
 * out of an ajx route URL, and compare a tagged page against a URL and tag.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.autonavi.common.utils.Logs;
import com.bailongma.ajx3.Ajx3Page;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class PageNavigationUtils {

	public PageNavigationUtils() {
	}

	/**
	 * 查找指定页面
	 * @param pager 执行方
	 * @param url 待找页面url
	 * @param pageOption 界面回传信息
	 * @param params 页面跳转参数
	 * @param handler 根据url获取page的规则
	 * @return 是否跳转成功
	 */
	public static boolean popToPage(Page pager, String url, PageState.PageOption pageOption, PageArguments params, UrlHandler handler) {
		if (!TextUtils.isEmpty(url) && pager != null) {
			ArrayList<PageRecord> pageStacks = PageStackManager.getPageStack();
			if (pageStacks == null) {
				return false;
			}
			int pageCount = pageStacks.size();
			// Counts pages walked from the top. For example, with 4 pages and a match at index 2,
			// the loop adds 2 and the match adds 1 more, giving 3, while the target is index 1,
			// the page below the match.
			int backCount = 0;
			for (int i = pageCount - 1; i >= 0; i--) {
				backCount++;
				Page page = pageStacks.get(i).getPage();
				boolean backOne = handler != null && handler.matches(url, page);
				if (backOne) {
					// A match at the bottom of the stack has nothing below it, so the method ends
					// with false.
					if (i <= 0) {
						break;
					}
					backCount++;
					Class jump2Target = pageStacks.get(i - 1).getPage().getClass();
					if (page != null && pageOption != null) {
						// Here the matched page itself receives the result, unlike backToPage,
						// where the page above the target does.
						page.setResult(pageOption, params);
					}

					PageArguments goToParams = new PageArguments();
					goToParams.putInt(PageArguments.FLAG_BACK_COUNT, backCount);
					Logs.d("AmapPage", "startPage index=" + backCount);
					pager.startPage(jump2Target, goToParams);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 查找指定页面
	 * @param pager 调用方
	 * @param url 查找的Page
	 * @param pageOption 上下文事件透传
	 * @param params 路由传递的参数
	 * @param handler 根据url的获取page的规则
	 * @return 是否跳转成功
	 */
	public static boolean backToPage(Page pager, String url, PageState.PageOption pageOption, PageArguments params, UrlHandler handler) {
		if (!TextUtils.isEmpty(url) && pager != null) {
			ArrayList<PageRecord> pageStacks = PageStackManager.getPageStack();
			if (pageStacks == null) {
				return false;
			}
			int pageCount = pageStacks.size();
			// For example, with 4 pages and a match at index 1, backNumber ends at 3 and
			// previousPage is the page at index 2.
			int backNumber = 0;
			StringBuilder stacks = new StringBuilder();
			Class back2Target = null;
			// the page just above the target, which receives the result
			Page previousPage = null;

			for (int i = pageCount - 1; i >= 0; i--) {
				backNumber++;
				Page page = pageStacks.get(i).getPage();
				stacks.append(page);
				stacks.append("  ");
				if (handler != null && handler.matches(url, page)) {
					back2Target = page.getClass();
					// The result goes to the target directly through onBackResult only when it is
					// already the top page and is an Ajx3Page; previousPage then stays null.
					if (i == pageCount - 1 && page instanceof Ajx3Page) {
						((Ajx3Page) page).onBackResult(ResultCodeMapper.toCode(pageOption), pageOption, params);
					}
					break;
				}
				previousPage = page;
			}

			// Logging cannot stop navigation, because any JSON error is caught and printed.
			try {
				JSONObject e = new JSONObject();
				e.put("page", url);
				e.put("action", "ajx.history.backTo()");
				e.put("pageClass", "" + back2Target);
				e.put("PagesStacks", "" + pageStacks.size());
				e.put("PagesStackContext", stacks.toString());
				SdkLogger.log("native", "pageSwitch", e.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (back2Target != null) {
				if (pageOption != null && previousPage != null) {
					previousPage.setResult(pageOption, params);
				}

				PageArguments goToParams = new PageArguments();
				goToParams.putInt(PageArguments.FLAG_BACK_COUNT, backNumber);
				pager.startPage(back2Target, goToParams);
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns null when the registry has no page for the name, after logging an error.
	 */
	public static final Class findPageClass(String bundle) {
		Class pageClass = ServiceLocator.getService(PageRegistry.class).getPageClass(bundle);
		if (pageClass == null) {
			Logs.e("PageBackImpl", "不存在Action为：" + bundle + "的Page");
		}
		return pageClass;
	}

	//路由url解析path
	public static String parsePathFromUrl(String url) {
		String path = null;

		if (url == null) {
			return path;
		}

		String prefix = SchemeUrls.ajxPrefix;

		// Only a URL longer than the ajx prefix is parsed. The text after the prefix is split on &
		// and the first path= entry wins; for example, a=1&path=x%2Fy gives x/y after decoding.
		if (url.startsWith(prefix) && url.length() > prefix.length()) {
			String keyValueQuery = url.substring(prefix.length());
			if (keyValueQuery == null) {
				return null;
			}
			String[] keyValues = keyValueQuery.split("&");
			if (keyValues != null && keyValues.length > 0) {
				for (String keyValue : keyValues) {
					if (keyValue.startsWith("path=")) {
						path = keyValue.substring(5);
						break;
					}
				}
			}
		}

		if (!TextUtils.isEmpty(path)) {
			path = URLDecoder.decode(path);
		}
		return path;
	}

	/**
	 * 判断url和page是否一致
	 * 判断标准:
	 * 1,Page实现TaggedPage接口
	 * 2,Page的getPageTag返回值一致
	 * 3,url非空时,当前Page的getPageUrl一致
	 * @param mapDelegate Page
	 * @param url  url
	 * @param pageTag pageTag
	 * @return 是否是相同的页面
	 */
	public static final boolean isSamePage(@NonNull Page mapDelegate, String url, String pageTag) {
		// Pages that are not TaggedPage never match. With both url and tag given, both must equal
		// the page's values; with only a tag, the tag alone decides; with only a url, the url
		// alone decides; with neither, the result is false.
		if (mapDelegate instanceof TaggedPage) {
			TaggedPage taggedPage = (TaggedPage) mapDelegate;
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pageTag)) {
				return !pageTag.equals(taggedPage.getPageTag()) ? false : url.equals(taggedPage.getPageUrl());
			} else if (!TextUtils.isEmpty(pageTag) && TextUtils.isEmpty(url)) {
				return pageTag.equals(taggedPage.getPageTag());
			} else {
				return TextUtils.isEmpty(pageTag) && !TextUtils.isEmpty(url) && url.equals(taggedPage.getPageUrl());
			}
		} else {
			return false;
		}
	}
}
