/*
 * Shows a centered, cancelable dialog that lists the camera and storage-write permissions and lets
 * the user act on each one that is denied. onAttach keeps the host activity. initViewData looks up
 * the views and wires the clicks. onResume calls refresh, which re-reads both grants, restyles
 * each row and sets the isCamera and isImage flags that the click handlers check. Tapping a denied
 * row either asks for the permission through the activity or opens this app's system settings
 * page. Returning from settings resumes the fragment, so the rows are refreshed again.
 */
package com.galmeto.base.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.galmeto.base.BasicDialogFragment;
import com.galmeto.base.R;

import org.jetbrains.annotations.NotNull;

public class ImagePemissionDialog extends BasicDialogFragment {

    /**
     * Set in onAttach and used for the permission calls and the package name, so the click
     * handlers and gotoPermission need the fragment to be attached first.
     */
    public Activity activity;
    public TextView tvCameraState,
            tvImageState;
    public ImageView ivClose;
    public RelativeLayout rlCamera,rlImage;
    /**
     * Holds whether CAMERA was granted at the last refresh. It stays as it is until refresh runs
     * again, usually on the next onResume.
     */
    public boolean isCamera;
    public TextView tvCamera,tvImage,tvMsg;
    public ImageView ivCameraState,ivImageState;
    public boolean isImage;

    public ImagePemissionDialog() {
        // Gravity and cancelability are set in the constructor, before any view exists.
        applyGravityStyle(Gravity.CENTER);
        applyCancelable(true);
    }


    @Override
    public void initViewData() {
        // Every lookup goes through getView(), so this must run only after the fragment's view has
        // been created.
        ivClose = getView().findViewById(R.id.ivClose);
        rlCamera = getView().findViewById(R.id.rlCamera);
        rlImage = getView().findViewById(R.id.rlImage);
        tvCameraState = getView().findViewById(R.id.tvCameraState);
        tvImageState = getView().findViewById(R.id.tvImageState);

        tvCamera = getView().findViewById(R.id.tvCamera);
        ivCameraState = getView().findViewById(R.id.ivCameraState);
        tvImage = getView().findViewById(R.id.tvImage);
        ivImageState = getView().findViewById(R.id.ivImageState);

        tvMsg = getView().findViewById(R.id.tvMsg);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rlCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows that are already granted ignore taps; the flag comes from the last refresh,
                // not from a fresh check.
                if(!isCamera){
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after the user picked "don't ask again". In either case the user is sent
                    // to the settings page instead of seeing the system prompt.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        gotoPermission();
                    } else {
                        // Uses request code 0, the same as the storage row. The result goes to the
                        // activity, not to this dialog, so the row changes only when refresh runs
                        // again.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
                    }
                }
            }
        });
        rlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isImage){
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        gotoPermission();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        });
    }

    /**
     * 前往权限设置页面
     */
    private void gotoPermission() {
        // The package URI points the details screen at this app. It is started from the fragment,
        // so coming back triggers onResume and refresh.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity for the click handlers and the settings intent.
        this.activity = activity;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_image_permission;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Needs the views that initViewData binds. Each permission is checked on its own and switches
     * between a dimmed "granted" look and a prompt look. Example: camera granted and storage
     * denied gives a dimmed camera row with the opened icon, an active storage row with the album
     * icon, isCamera true, isImage false, and the message asking for permissions.
     */
    public void refresh() {
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED) {
            rlCamera.setBackgroundResource(R.drawable.permission_back_n);
            tvCamera.setTextColor(getResources().getColor(R.color.color_80white));
            tvCameraState.setText("已开启");
            tvCameraState.setTextColor(getResources().getColor(R.color.color_80white));
            ivCameraState.setImageResource(R.drawable.permission_icon_opened);
            isCamera = true;
        } else {
            rlCamera.setBackgroundResource(R.drawable.permission_back);
            tvCamera.setTextColor(getResources().getColor(R.color.white));
            tvCameraState.setText("点击开启");
            tvCameraState.setTextColor(getResources().getColor(R.color.color_50white));
            ivCameraState.setImageResource(R.drawable.permission_icon_camera);
            isCamera = false;
        }
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            rlImage.setBackgroundResource(R.drawable.permission_back_n);
            tvImage.setTextColor(getResources().getColor(R.color.color_80white));
            tvImageState.setText("已开启");
            tvImageState.setTextColor(getResources().getColor(R.color.color_80white));
            ivImageState.setImageResource(R.drawable.permission_icon_opened);
            isImage = true;
        } else {
            rlImage.setBackgroundResource(R.drawable.permission_back);
            tvImage.setTextColor(getResources().getColor(R.color.white));
            tvImageState.setText("点击开启");
            tvImageState.setTextColor(getResources().getColor(R.color.color_50white));
            ivImageState.setImageResource(R.drawable.permission_icon_album);
            isImage = false;
        }
        // The message shows the all-granted text only when both flags were just set to true.
        if(isCamera&&isImage){
            tvMsg.setText("所有权限已开启");
        }else{
            tvMsg.setText("您需要开启以下权限");
        }
    }
}
