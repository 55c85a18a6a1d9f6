/*
 * Shows the user's avatar, nickname and ID, first from the cached user bean and then from a fresh
 * getBaseInfo answer, and routes taps to a gallery picker, a name editor and a contact editor. A
 * picked image is copied into the cache directory and uploaded. On success the avatar view shows
 * the local file and the profile is fetched again. An edited name comes back as an activity result
 * under "sign" and is shown directly, with no refetch. Any pending avatar upload is cancelled when
 * the activity is destroyed.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * My profile: the avatar (picked from the gallery, sent by User.updateAvatar), the nickname
 * (EditNameActivity), the ID, and my contact details (EditContactActivity).
 */
public class EditProfileActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Request codes that tell the two results apart in onActivityResult; the contact editor is
     * started without one.
     */
    private static final int REQUEST_AVATAR = 101;
    private static final int REQUEST_NAME = 102;

    private ImageView mAvatar;
    private TextView mName;
    private TextView mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void main() {
        setTitle(getString(R.string.screens_edit_profile));
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mId = findViewById(R.id.id_val);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_avatar).setOnClickListener(this);
        findViewById(R.id.btn_name).setOnClickListener(this);
        findViewById(R.id.btn_contact).setOnClickListener(this);
        // The cached bean fills the screen at once, and the server answer below overwrites it when
        // it arrives.
        showUser(AppConfig.getInstance().getUserBean());
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                showUser(bean);
            }
        });
    }

    private void showUser(UserBean user) {
        // getBaseInfo can answer after the screen has closed, and a null bean leaves the current
        // values shown.
        if (user == null || isFinishing()) {
            return;
        }
        ImgLoader.displayAvatar(user.getAvatar(), mAvatar);
        mName.setText(user.getUserNiceName());
        mId.setText(user.getId());
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_avatar) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_AVATAR);
        } else if (id == R.id.btn_name) {
            Intent intent = new Intent(mContext, EditNameActivity.class);
            // The nickname goes out under "sign", the same key its result is read from in
            // onActivityResult.
            intent.putExtra("sign", mName.getText().toString());
            startActivityForResult(intent, REQUEST_NAME);
        } else if (id == R.id.btn_contact) {
            startActivity(new Intent(mContext, EditContactActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or edit comes back without RESULT_OK or data and changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NAME) {
            mName.setText(data.getStringExtra("sign"));
        } else if (requestCode == REQUEST_AVATAR && data.getData() != null) {
            // The upload takes a File, so the content URI from the picker is first copied into the
            // cache directory.
            File file = copyToCache(data.getData());
            if (file == null) {
                ToastUtils.show(R.string.screens_avatar_failed);
                return;
            }
            HttpUtil.updateAvatar(file, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A non-zero code means the server refused the upload, and its message is
                    // shown instead.
                    if (code != 0) {
                        ToastUtils.show(msg);
                        return;
                    }
                    // The local file is shown at once, and the refetch then brings name, ID and
                    // avatar in line with the server.
                    ImgLoader.display(file, mAvatar);
                    HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                        @Override
                        public void callback(UserBean bean) {
                            showUser(bean);
                        }
                    });
                }
            });
        }
    }

    /** The picked image as a file the upload can send. */
    private File copyToCache(Uri uri) {
        // The fixed name means each pick overwrites the previous copy, so only one upload file
        // exists.
        File file = new File(getCacheDir(), "avatar_upload.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read blocks until at least one byte arrives or returns -1 at end of stream, so this
            // loop copies the whole stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the request tagged "updateAvatar" before the base class tears the activity down.
        HttpUtil.cancel("updateAvatar");
        super.onDestroy();
    }
}
