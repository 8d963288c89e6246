/*
 * Builds and sends the patient-education requests: an article detail, the label list, saving an
 * article, and posting an article id with labels. All four go through RequestSender under the tag
 * PatientEduPresenter, which cancelRequests targets. Image upload goes through HttpHelper instead,
 * and PatientEduUploadHandler turns its response into an image URL or an error for the caller's
 * callback.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.models.EduArticle;
import com.baidu.doctor.utils.HttpHelper;
import com.baidu.doctor.utils.JsonArrayUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.net.VolleyUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

public class PatientEduPresenter {


    public void loadArticle(long articleId, int type, ApiRequest.ResultCallback<EduArticle> listener) {

        String url = ApiRequest.EDUARTICLE_DETAIL_URL;

        RequestSender.Builder builder = new RequestSender.Builder();

        // Type -1 switches to the auth-article detail URL; every other type keeps the edu-article
        // detail URL.
        if (type == -1) {
            url = ApiRequest.AUTHARTICLE_DETAIL_URL;
        }

        // The id is sent as its decimal string, so article 42 becomes "42".
        RequestSender requestSender = builder.setMethod(1)
                .addParam("id", articleId + "")
                .setUrl(url).build();

        requestSender.sendRequest("PatientEduPresenter", EduArticle.class, listener);
    }


    public void loadLabels(ApiRequest.ResultCallback<String> listener) {

        RequestSender requestSender = new RequestSender.Builder()
                .setMethod(1)
                .setUrl(ApiRequest.AUTHARTICLE_GETLABELS_URL).build();

        requestSender.sendStringRequest("PatientEduPresenter", listener);
    }


    public void updateArticleLabels(long articleId, List<String> labels, ApiRequest.ResultCallback<String> listener) {

        // The label list is serialized into a single JSON array string and sent as one labels
        // parameter.
        RequestSender requestSender = new RequestSender.Builder()
                .setMethod(2)
                .addParam("id", articleId + "")
                .addParam("labels", JsonArrayUtil.toJsonString(labels))
                .setUrl(ApiRequest.EDUARTICLE_TOAUTHARTICLE_URL).build();

        requestSender.sendStringRequest("PatientEduPresenter", listener);
    }


    public void saveArticle(EduArticle article, ApiRequest.ResultCallback<String> listener) {

        long id = article.getId();
        int type = article.getType();
        String title = article.getTitle();
        String content = article.getContent();

        String url;
        RequestSender.Builder builder = new RequestSender.Builder();
        // Type 0 saves to the edu-article modify URL and sends type=0. Any other type saves to the
        // auth-article modify URL and sends the article's labels instead.
        if (type == 0) {
            url = ApiRequest.EDUARTICLE_MODIFY_URL;

            builder.addParam("type", "0");

        } else {
            url = ApiRequest.AUTHARTICLE_MODIFY_URL;

            builder.addParam("labels", article.getLabels());
        }


        // The id is sent only when positive; for 0 or a negative id the id parameter is left out.
        if (id > 0) {
            builder.addParam("id", id + "");
        }

        // Title and content are added for both branches, after the type-specific parameters.
        RequestSender requestSender = builder.setMethod(2)
                .addParam("title", title)
                .addParam("content", content).setUrl(url).build();

        requestSender.sendStringRequest("PatientEduPresenter", listener);
    }


    public void uploadImage(String path, ApiRequest.ResultCallback<String> listener) {

        try {
            File file = new File(path);
            String fileName = file.getName();

            HashMap<String, File> fileParams = new HashMap<String, File>();

            // The file goes under the part name original. The handler later finds the result in
            // the response by the file's bare name, for example photo.jpg for a path ending in
            // /photo.jpg.
            fileParams.put("original", file);

            HttpHelper.uploadFiles(ApiRequest.COMMON_SAVEIMAGE_URL, null, fileParams, new PatientEduUploadHandler(this, listener, fileName));

        } catch (FileNotFoundException e) {
            // A missing file reports error code 0 with a fixed message to the listener instead of
            // propagating the exception.
            listener.onError(0, "文件不存在");
        }
    }


    /**
     * Cancels the requests queued under the PatientEduPresenter tag used by the RequestSender
     * calls above.
     */
    public void cancelRequests() {
        VolleyUtil.getInstance().cancel("PatientEduPresenter");
    }
}
