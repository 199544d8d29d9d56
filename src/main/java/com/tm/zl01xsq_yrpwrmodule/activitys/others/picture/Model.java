/*
 * Sends a new post to the server and reports the outcome to a RequestCallBack, always with request
 * code 1. A text-only post goes out as a plain field map. A post with media is sent as a multipart
 * form: one part per photo, or the video followed by a thumbnail made from it. Both paths run the
 * request on the io scheduler and deliver results on the Android main thread. Errors carrying a
 * ResultException pass on its code and message; every other error becomes code 0 with a message
 * picked by exception type.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseEntity;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.HttpException;

public class Model {
    /**
     * Receives every result from this class; success and error calls always use request code 1.
     */
    private RequestCallBack callBack;
    /**
     * Only used to find the external cache directory where the video thumbnail is written.
     */
    private Context context;


    Model(RequestCallBack callBack,Context context){
        this.callBack=callBack;
        this.context=context;
    }


    /**
     * 获取视频第一帧
     * @param path 路径
     * @return 第一帧图片
     */
    public static Bitmap getVideoThumb(String path) {
        // The no-argument getFrameAtTime lets the platform choose a representative frame, and it
        // can return null when no frame can be decoded.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        Bitmap frame = media.getFrameAtTime();
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frame;
    }



    void posting(int user_id,String cate_id,String content_words){
        // Capacity 4 matches the four fields put below; this overload always sends is_vedio as
        // "0".
        Map<String,String> map = new HashMap<>(4);
        map.put("user_id",user_id+"");
        map.put("cate_id",cate_id);
        map.put("content_words",content_words);
        map.put("is_vedio","0");

        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // the callback touch views directly.
        RetrofitUtil.getInstence().setPosting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        // Success is signalled only here, since onComplete is empty; only the
                        // payload from getData() is forwarded, not the whole entity.
                        callBack.requestSuccess(1,data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server-side failures arrive as ResultException and keep their own code
                        // and message.
                        if (e instanceof ResultException) {
                            ResultException exception= ((ResultException) e);
                            callBack.requestError(1,exception.getErrCode(),exception.getErrMsg());
                        }else {
                            // This is the default message for any exception that none of the
                            // checks below match, such as a timeout.
                            String errMsg="网络请求超时,请检查您的网络";
                            if (e instanceof HttpException){
                                errMsg="网络错误";
                            }else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errMsg = "暂无数据";
                            }else if (e instanceof ConnectException){
                                errMsg="连接失败，请检查网络连接";
                            }
                            // Code 0 marks a failure with no server error code; the presenter
                            // shows a toast for 0.
                            callBack.requestError(1,0,errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }



    /**
     * Only photos is read when is_vedio is 0, and only video is read otherwise, so callers may
     * pass null for the unused one.
     */
    void posting(int user_id,String cate_id, String content_words, int is_vedio, List<String> photos, String video){
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id",user_id+"")
                .addFormDataPart("cate_id",cate_id)
                .addFormDataPart("content_words",content_words)
                .addFormDataPart("is_vedio",is_vedio+"");

        if (is_vedio==0){
            // Every photo becomes its own part under the same name "images[]", with the file name
            // taken from the path; an empty list sends only the text fields.
            if (photos.size() > 0) {
                for (int i = 0; i < photos.size(); i++) {
                    File file=new File(photos.get(i));
                    builder.addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                }
            }
        }else {
            // The video is added first, and its thumbnail is added after it, also under
            // "images[]".
            File fileVideo=new File(video);
            builder.addFormDataPart("images[]", fileVideo.getName(), RequestBody.create(MediaType.parse("video/mp4"), fileVideo));

            Bitmap thumb = getVideoThumb(video);
            // A video with no decodable frame is posted without a thumbnail.
            if (thumb != null) {
                // The thumbnail name comes from the current time in milliseconds; an older file with
                // the same name is deleted before writing.
                File imgThumb = new File(context.getExternalCacheDir(), System.currentTimeMillis()+ ".jpg");
                if (imgThumb.exists()) {
                    imgThumb.delete();
                }

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(imgThumb);
                    thumb.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    // If writing fails, the IOException is only printed and the post goes without the
                    // thumbnail part.
                    builder.addFormDataPart("images[]", imgThumb.getName(), RequestBody.create(MediaType.parse("image/jpg"), imgThumb));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The multipart body uses the same scheduling and the same result and error mapping as the
        // text-only overload.
        RetrofitUtil.getInstence().setPosting(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        callBack.requestSuccess(1,data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException exception= ((ResultException) e);
                            callBack.requestError(1,exception.getErrCode(),exception.getErrMsg());
                        }else {
                            String errMsg="网络请求超时,请检查您的网络";
                            if (e instanceof HttpException){
                                errMsg="网络错误";
                            }else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errMsg = "暂无数据";
                            }else if (e instanceof ConnectException){
                                errMsg="连接失败，请检查网络连接";
                            }
                            callBack.requestError(1,0,errMsg);
                        }


                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

}
