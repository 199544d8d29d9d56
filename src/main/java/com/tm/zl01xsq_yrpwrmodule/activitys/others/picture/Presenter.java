/*
 * Connects the posting screen to Model. It checks that there is something to post, shows a loading
 * dialog and picks the Model call that fits: text only, photos, or a video compressed first. On
 * success it stops the dialog, posts a PostSuccessBus event and asks the view to finish. On error
 * it stops the dialog and shows a toast for some codes. The view is cast to Context throughout, so
 * it must be a Context.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bus.PostSuccessBus;
import com.tm.zl01xsq_yrpwrmodule.utils.FileUtil;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;
import com.tm.zl01xsq_yrpwrmodule.views.videocompression.VideoCompress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class Presenter implements BasePresenter,RequestCallBack,Contract.PresenterI {
   private Contract.ViewI viewI;
    private Model model;

    Presenter(Contract.ViewI viewI){
        this.viewI=viewI;
        // The presenter passes itself as Model's callback, so both requestSuccess and requestError
        // below are driven by Model.
        model=new Model(this, (Context) viewI);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestSuccess(int requestCode, Object data) {
        switch (requestCode){
            case 1:
                LoadingDialog.stopLoading();
                // data must be non-null here because toString is called on it.
                EventBus.getDefault().post(new PostSuccessBus(data.toString()));
                viewI.toFinish();
                break;
        }

    }

    @Override
    public void requestError(int requestCode, int errcode, String errMsg) {
        // The dialog is stopped before the switch, so every error dismisses it, but only codes 0,
        // 200 and 500 show a toast.
        LoadingDialog.stopLoading();
        switch (errcode) {
            case 0://未获取到errcode为网络错误
            case 200:
            case 500:
                Toast.makeText((Context) viewI, errMsg, Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void posting(int is_video, final String content_words, List<String> photos, final List<String> video) {
        // Input is rejected only when all three are empty, and both lists must be non-null.
        if (TextUtils.isEmpty(content_words)  && photos.size()==0 && video.size()==0) {
            Toast.makeText((Context) viewI,  "内容为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.showLoading((Context) viewI);
        if (is_video==0){
            if (photos.size()!=0){
                // With photos, the multipart overload is used; without them, the text-only map
                // overload is used.
                model.posting(MainFragment.tmUser.getMember_id(),viewI.getCateid(), content_words,0,photos,null);
            }else {
                model.posting(MainFragment.tmUser.getMember_id(),viewI.getCateid(), content_words);
            }

        }else {
            if (video.size()!=0){
                // init is called before getFileDir; the output path is that directory plus the
                // current milliseconds plus ".mp4".
                FileUtil.init();
                final String path=FileUtil.getFileDir() + System.currentTimeMillis()+".mp4";
                // Only the first video is compressed. On success the compressed file is uploaded;
                // on failure the original file is uploaded instead.
                VideoCompress.compressVideoLow(video.get(0), path, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        model.posting(MainFragment.tmUser.getMember_id(),viewI.getCateid(), content_words,1,null,path);
                    }

                    @Override
                    public void onFail() {
                        model.posting(MainFragment.tmUser.getMember_id(),viewI.getCateid(), content_words,1,null,video.get(0));
                    }

                    @Override
                    public void onProgress(float percent) {

                    }

                });
            }else{
                // Example: with is_video 1, an empty video list and two photos, this sends a
                // text-only post and the photos are dropped.
                model.posting(MainFragment.tmUser.getMember_id(),viewI.getCateid(), content_words);
            }


        }
    }


}
