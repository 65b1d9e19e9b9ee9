/*
 * Shows an image message sized to its content and opens a photo viewer on tap. bindContent picks
 * the source by send status. A pending or failed send shows the local file as a fixed square.
 * After a successful send, the SDK's thumbnail and original images choose the size, the loaded URL
 * and the click target, with the local file as a fallback when neither exists. Narrow images are
 * widened to defaultImageSize, keeping their aspect ratio.
 */
package com.calrovel.module_chat.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrinor.selsatec.weigdt.GlideImageView;
import com.quararen.prouter.PRouter;
import com.quararen.ut.ViewUtil;
import com.calrovel.module_chat.R;
import com.calrovel.module_chat.pchat.ChatAdapter;
import com.calrovel.module_chat.pchat.MsgViewHolderBase;
import com.galmeto.base.been.ImgWatchWrap;
import com.galmeto.base.helper.im.bean.PicMessage;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageType;

import java.util.ArrayList;

public class MsgViewHolderPic extends MsgViewHolderBase<PicMessage> {

    /**
     * Six dp in pixels, used as the RoundedCorners radius on every load in this holder.
     */
    public static int cornerRadius = ViewUtil.dp2px(6.0F);

    /**
     * 150 dp in pixels. It is the square size for unsent images, the fallback for missing
     * dimensions and the minimum displayed width.
     */
    public static int defaultImageSize = ViewUtil.dp2px(150.0F);

    public GlideImageView picImageView;

    public MsgViewHolderPic(ChatAdapter adapter) {
        super(adapter);
    }

    // Local messages load from the file path, sent ones from the thumbnail and original images
    @Override
    public void bindContent() {

        // This LayoutParams object is changed in place by every branch below.
        ViewGroup.LayoutParams layoutParams = picImageView.getLayoutParams();
        switch (getMessageSendStatus()) {
            case SendFail:
            case Sending:
                // The square ignores the file's real aspect ratio until the send succeeds.
                layoutParams.width = layoutParams.height = defaultImageSize;
                picImageView.setLayoutParams(layoutParams);

                // thumbnail(0.2f) first shows a copy at 20% resolution while the full local file
                // decodes.
                Glide.with(context)
                        .load(message.getPath())
                        .thumbnail(0.2f)
                        .apply(new RequestOptions()
                                .transform(new RoundedCorners(cornerRadius)))
                        .into(picImageView);
                picImageView.setScaleType(ImageView.ScaleType.FIT_END);
                picImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before upload there is no remote URL, so the local path is passed for
                        // both arguments.
                        showAvatars(message.getPath(), message.getPath());
                    }
                });
                break;
            case SendSucc:
                TIMImage thumb = message.getTIMImage(TIMImageType.Thumb);
                TIMImage original = message.getTIMImage(TIMImageType.Original);
                // When the SDK reports neither image, the dimensions are read from the local file
                // instead.
                if (original == null && thumb == null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds, decodeFile allocates no pixels and returns null; it
                    // only fills outWidth and outHeight. An unreadable file leaves them
                    // non-positive, so the check below keeps the default size.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(message.getPath(), options);

                    int imageWidth = defaultImageSize;
                    int imageHeight = defaultImageSize;

                    if (options.outWidth > 0 && options.outHeight > 0) {
                        imageWidth = options.outWidth;
                        imageHeight = options.outHeight;
                    }

                    // These guards keep a zero width from reaching the division in the scale step.
                    if (imageHeight == 0) imageHeight = defaultImageSize;
                    if (imageWidth == 0) imageWidth = defaultImageSize;

                    // Narrow images are widened to the default size, keeping the aspect ratio
                    if (imageWidth < defaultImageSize) {
                        // For example, if defaultImageSize is 450 px, a 300×600 image gets scale
                        // 1.5 and becomes 450×900. A width of 450 or more is kept unchanged.
                        float scale = (float) defaultImageSize / (float) imageWidth;
                        imageWidth = defaultImageSize;
                        imageHeight = (int) (scale * imageHeight);
                    }

                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    picImageView.setLayoutParams(layoutParams);
                    // The computed size is passed to override so the loaded bitmap matches the
                    // view bounds set just above.
                    picImageView.load(message.getPath(),
                            new RequestOptions().override(imageWidth, imageHeight).
                                    transform(new RoundedCorners(cornerRadius)));
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAvatars(message.getPath(), message.getPath());
                        }
                    });
                }

                // The thumbnail's reported size drives the layout. A zero width or height falls
                // back to defaultImageSize, and then the same widening rule applies.
                if (thumb != null) {
                    int imageWidth = (int) thumb.getWidth();
                    int imageHeight = (int) thumb.getHeight();

                    if (imageHeight == 0) imageHeight = defaultImageSize;
                    if (imageWidth == 0) imageWidth = defaultImageSize;

                    if (imageWidth < defaultImageSize) {
                        float scale = (float) defaultImageSize / (float) imageWidth;
                        imageWidth = defaultImageSize;
                        imageHeight = (int) (scale * imageHeight);
                    }
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    picImageView.load(thumb.getUrl(),
                            new RequestOptions().override(imageWidth, imageHeight).
                                    transform(new RoundedCorners(cornerRadius)));
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer only stores the second argument. Here that is the
                            // original's URL when one exists, otherwise the thumbnail's URL.
                            showAvatars(thumb.getUrl(), original != null ? original.getUrl() : thumb.getUrl());
                        }
                    });
                }

                // This branch only swaps the click target and loads nothing; the displayed image
                // comes from the thumbnail branch. The new listener also passes the original URL
                // as the viewer's image.
                if (original != null) {
                    picImageView.setOnClickListener(null);
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAvatars(thumb != null ? thumb.getUrl() : original.getUrl(), original.getUrl());
                        }
                    });
                }
                break;
            // Any other send status leaves the view as it was last bound.
            default:
                break;
        }
    }


    /**
     * Builds a one-item list and routes to the photo list page under the key "img_lists". Only the
     * second parameter is stored, as the wrap's thumbnail; url is not read.
     */
    private void showAvatars(String url, String thumbnail) {
        ImgWatchWrap wrap = new ImgWatchWrap();
        wrap.setThumbnail(thumbnail);
        ArrayList<ImgWatchWrap> watchWraps = new ArrayList<>(1);
        watchWraps.add(wrap);
        Postcard postcard = ARouter.getInstance().build("/ImgList/photoList")
                .withParcelableArrayList("img_lists", watchWraps);
        PRouter.navigatePostcard(context, postcard);
    }
    @Override
    public int getLeftBackgroundRes() {
        // Neither side gets a bubble background resource; the image draws its own rounded corners.
        return 0;
    }

    @Override
    public int getRightBackgroundRes() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.chat_message_item_pic;
    }

    @Override
    public void initContentView() {
        // Cast to GlideImageView because the success branch calls its load(url, options) method.
        picImageView = (GlideImageView) findView(R.id.message_item_pic_body);
    }

}
