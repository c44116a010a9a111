/*
 * Publishes a topic through TopicApi, either directly for a text-only bean or after its images are
 * compressed and uploaded. The image path runs compressAll and then uploadImages, which requests
 * one upload token per image and sends each file with QiniuUploader. The bean's local paths are
 * then swapped for the uploaded URLs before publishing. The uploading flag and uploadedCount are
 * reset at the start of each batch and shared by all its callbacks. Outcomes reach the view
 * through onPublishSuccess or onPublishFailed.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.obraren.sociallib.bean.PublishTopicBean;
import com.obraren.sociallib.bean.TokenResponse;
import com.obraren.sociallib.view.IPublishView;
import com.obraren.tool.network.response.IResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class ImagePublisher {
    private IPublishView publishView;
    /**
     * True from the start of uploadImages until the batch either completes or reports its first
     * failure.
     */
    private boolean uploading;
    private int uploadedCount;//已上传完成的照片数
    private Context context;

    public ImagePublisher(Context context, IPublishView publishView) {
        this.publishView = publishView;
        this.context = context;
    }

    public boolean isUploading() {
        return uploading;
    }

    //图片上传
    public void uploadImages(List<String> images, UploadCallback callback) {
        // Completion is found by counting: success is reported when uploadedCount reaches
        // images.size(), so with three images the third successful upload calls onSuccess.
        // uploadedPaths holds URLs in completion order, not input order. With an empty list no
        // token request is made and the callback is never called.
        publishView.onUploadingImg();
        uploading = true;
        uploadedCount = 0;
        List<String> uploadedPaths = new ArrayList<>();
        ImageCompressor.compress(context, "", new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                uploadedCount++;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        // All token requests are issued at once, one per image. Each response names the object
        // with the server-supplied file name plus ".jpg".
        for (String image : images) {
            UploadTokenApi.getToken(new IResponse<TokenResponse>() {
                @Override
                public void onSuccess(TokenResponse tokenResponse) {
                    String token = tokenResponse.getToken();
                    String imgHost = tokenResponse.getImgHost();
                    String fileName = tokenResponse.getFileName() + ".jpg";
                    //图片上传
                    QiniuUploader.upload(new File(image), fileName, token, (String key, ResponseInfo info, JSONObject response) -> {
                        // A failed upload goes to the same onFailure as a failed token request, so
                        // both end the batch the same way.
                        if (!info.isOK()) {
                            onFailure(String.valueOf(info.statusCode), info.error);
                            return;
                        }
                        // The public URL is imgHost joined directly to the file name, with no
                        // separator added here.
                        uploadedPaths.add(imgHost + fileName);
                        uploadedCount++;
                        // Only the upload that brings the count up to the list size reports
                        // success.
                        if (uploadedCount == images.size()) {
                            callback.onSuccess(uploadedPaths);
                            uploading = false;
                        }
                    });
                }

                @Override
                public void onFailure(String code, String msg) {
                    // one failure ends the batch: told once
                    if (!uploading) {
                        return;
                    }
                    callback.onFailure();
                    uploading = false;
                }
            });
        }
    }

    public void publish(PublishTopicBean bean) {
        ArrayList<String> images = bean.getImages();
        //纯文本
        if (images == null) {
            // Only a null image list counts as text only; an empty list takes the image branch.
            TopicApi.pubTopic(bean.getPublishParams(), new IResponse<Object>() {
                @Override
                public void onSuccess(Object o) {
                    publishView.onPublishSuccess();
                }

                @Override
                public void onFailure(String code, String msg) {
                    publishView.onPublishFailed();
                }
            });
        } else {
            // Compressed files are uploaded by absolute path; a compression error fails the
            // publish without any upload.
            ImageCompressor.compressAll(context, images, new ImageCompressor.CompressCallback() {

                @Override
                public void onSuccess(List<File> files) {
                    ArrayList<String> compressedPaths = new ArrayList<>();
                    for (File file : files) {
                        compressedPaths.add(file.getAbsolutePath());
                        Log.d("PUBTAG", "COMPRESS_SUCCESS: " + file.getAbsolutePath());
                    }
                    ImagePublisher.this.uploadImages(compressedPaths, new UploadCallback() {
                        @Override
                        public void onSuccess(List<String> uploadedPaths) {
                            // Replaces the bean's images with the uploaded URLs before
                            // getPublishParams is read, so the request carries remote URLs rather
                            // than local paths.
                            bean.setImages(uploadedPaths);
                            TopicApi.pubTopic(bean.getPublishParams(), new IResponse<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    publishView.onPublishSuccess();
                                }

                                @Override
                                public void onFailure(String code, String msg) {
                                    publishView.onPublishFailed();
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            publishView.onPublishFailed();
                        }
                    });
                }

                @Override
                public void onError() {
                    publishView.onPublishFailed();
                }
            });
        }
    }

    /**
     * Receives a batch result either once with all URLs or once with a failure.
     */
    interface UploadCallback {
        void onSuccess(List<String> uploadedPaths);

        void onFailure();
    }
}
