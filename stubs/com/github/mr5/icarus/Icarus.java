/* Stand-in for the Icarus rich-text editor (not the real library). */
package com.github.mr5.icarus;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.github.mr5.icarus.button.TextViewButton;
import com.github.mr5.icarus.entity.Options;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich-text editor in the given WebView: render() loads a page with one editable area (the
 * placeholder and the allowed attributes of the Options, the added style sheets and scripts).
 * The page tells the editor through the "IcarusBridge" JavaScript interface when it is ready
 * (onReady), when its content changed (onContentChanged) and when an element was clicked
 * (onElementClicked, which opens the popover of the toolbar button of that name). The editor keeps
 * the last content, which getContent hands to its callback as {"content": html}; scripts for the
 * page wait until it is ready.
 */
public class Icarus {

    private final TextViewToolbar toolbar;
    private final Options options;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> styleSheets = new ArrayList<String>();
    private final List<String> scripts = new ArrayList<String>();
    private final List<String> pending = new ArrayList<String>();
    private String content = "";
    private boolean ready;

    public Icarus(TextViewToolbar toolbar, Options options, WebView webView) {
        this.toolbar = toolbar;
        this.options = options;
        this.webView = webView;
    }

    public static boolean lowerLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public void loadCSS(String url) {
        styleSheets.add(url);
    }

    public void loadJs(String url) {
        scripts.add(url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void render() {
        ready = false;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "IcarusBridge");
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>#editor{min-height:200px;outline:none}"
                + "#editor:empty:before{content:attr(data-placeholder);color:#aaa}img{max-width:100%}</style>");
        for (String css : styleSheets) {
            page.append("<link rel=\"stylesheet\" href=\"").append(css).append("\">");
        }
        page.append("</head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
                + "var options=").append(options.toJson()).append(";"
                + "var editor=document.getElementById('editor');"
                + "editor.setAttribute('data-placeholder',options.placeholder);"
                + "function report(){IcarusBridge.onContentChanged(editor.innerHTML);}"
                + "function clean(){var a=options.allowedAttributes;for(var tag in a){"
                + "var els=editor.getElementsByTagName(tag);for(var i=0;i<els.length;i++){"
                + "for(var j=els[i].attributes.length-1;j>=0;j--){var n=els[i].attributes[j].name;"
                + "if(a[tag].indexOf(n)<0){els[i].removeAttribute(n);}}}}}"
                + "function setContent(html){editor.innerHTML=html;clean();report();}"
                + "function insertImage(src,newLine){var img=document.createElement('img');img.src=src;"
                + "editor.appendChild(img);if(newLine){editor.appendChild(document.createElement('p'));}report();}"
                + "function $(s){var n=editor.querySelectorAll(s);return{remove:function(){"
                + "for(var i=0;i<n.length;i++){n[i].parentNode.removeChild(n[i]);}report();}};}"
                + "editor.addEventListener('input',report);"
                + "editor.addEventListener('click',function(e){var t=e.target;if(t.tagName=='IMG'){"
                + "IcarusBridge.onElementClicked('image',JSON.stringify({src:t.getAttribute('src'),"
                + "alt:t.getAttribute('alt')||''}),t.id||'');}});"
                + "</script>");
        for (String js : scripts) {
            page.append("<script src=\"").append(js).append("\"></script>");
        }
        page.append("<script>IcarusBridge.onReady();</script></body></html>");
        webView.loadDataWithBaseURL("file:///android_asset/", page.toString(), "text/html", "utf-8", null);
    }

    public void setContent(String html) {
        content = html == null ? "" : html;
        jsExec("setContent(" + JSONObject.quote(content) + ");");
    }

    /** Adds an image at the end; newLine puts an empty paragraph after it to write on. */
    public void insertImage(String src, boolean newLine) {
        String img = "<img src=\"" + src.replace("\"", "&quot;") + "\">";
        content = content + img + (newLine ? "<p></p>" : "");
        jsExec("insertImage(" + JSONObject.quote(src) + "," + newLine + ");");
    }

    public void getContent(Callback callback) {
        JSONObject value = new JSONObject();
        try {
            value.put("content", content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.run(value.toString());
    }

    /** Runs a script in the page, once it is ready. */
    public void jsExec(String script) {
        if (!ready) {
            pending.add(script);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /** What the page calls; each call is handed to the main thread. */
    public class Bridge {

        @JavascriptInterface
        public void onReady() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                    List<String> scripts = new ArrayList<String>(pending);
                    pending.clear();
                    if (content.length() > 0) {
                        jsExec("setContent(" + JSONObject.quote(content) + ");");
                    }
                    for (String script : scripts) {
                        if (!script.startsWith("setContent(") && !script.startsWith("insertImage(")) {
                            jsExec(script);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void onContentChanged(final String html) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    content = html;
                }
            });
        }

        @JavascriptInterface
        public void onElementClicked(final String name, final String data, final String elementId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    TextViewButton button = toolbar.getButton(name);
                    if (button != null && button.getPopover() != null) {
                        button.getPopover().show(data, elementId);
                    }
                }
            });
        }
    }
}
