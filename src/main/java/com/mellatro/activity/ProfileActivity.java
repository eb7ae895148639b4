package com.mellatro.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.fragment.ProfileFragment;
import com.mellatro.others.Appengine;
import com.mellatro.others.BaseAppengine;
import com.mellatro.others.CropOption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/*
 * Profile screen: hosts ProfileFragment, crops and stores the avatar the fragment picks
 * (request 1: camera into mImageCaptureUri, 3: gallery), pushes the user when the profile changed.
 */
public class ProfileActivity extends ParentActivity {
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	private static final int AVATAR_SIZE = 256;
	private static final int AVATAR64_SIZE = 64;

	public Uri mImageCaptureUri;
	public boolean shoudUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Profile");
		}
		// avatar stored by an earlier crop
		if (MyGlobal.bmAvatar == null) {
			File directory = new ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE);
			File f = new File(directory, "avatar.jpg");
			if (f.exists()) {
				MyGlobal.bmAvatar = BitmapFactory.decodeFile(f.getAbsolutePath());
				MyGlobal.bmAvatar64 = BitmapFactory.decodeFile(new File(directory, "avatar64.jpg").getAbsolutePath());
			}
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new ProfileFragment()).commit();
		} else {
			mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (shoudUpdate) {
			// name, living in or about changed
			Appengine.pushUsertoServer(true, context, false);
			shoudUpdate = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;
		if (requestCode == PICK_FROM_CAMERA) {
			doCrop();
		} else if (requestCode == PICK_FROM_FILE) {
			if (data == null || data.getData() == null) return;
			mImageCaptureUri = data.getData();
			doCrop();
		} else if (requestCode == CROP_FROM_CAMERA) {
			Bundle extras = data == null ? null : data.getExtras();
			Bitmap photo = extras == null ? null : (Bitmap) extras.getParcelable("data");
			if (photo != null) setAvatar(photo);
			deleteCameraFile();
		}
	}

	private void doCrop() {
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(mImageCaptureUri, "image/*");
		PackageManager pm = getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		if (list.size() == 0) {
			// no crop app: crop the middle square here
			Bitmap photo = decodeSquare(mImageCaptureUri);
			if (photo != null) setAvatar(photo);
			else Toast.makeText(context, "Can not read the image", Toast.LENGTH_SHORT).show();
			deleteCameraFile();
			return;
		}
		intent.putExtra("outputX", AVATAR_SIZE);
		intent.putExtra("outputY", AVATAR_SIZE);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		if (list.size() == 1) {
			Intent i = new Intent(intent);
			ResolveInfo res = list.get(0);
			i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			startActivityForResult(i, CROP_FROM_CAMERA);
			return;
		}
		for (ResolveInfo res : list) {
			CropOption co = new CropOption();
			co.title = pm.getApplicationLabel(res.activityInfo.applicationInfo);
			co.icon = pm.getApplicationIcon(res.activityInfo.applicationInfo);
			co.appIntent = new Intent(intent);
			co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			cropOptions.add(co);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Choose Crop App");
		builder.setAdapter(new CropOptionAdapter(cropOptions), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				deleteCameraFile();
			}
		});
		builder.create().show();
	}

	private class CropOptionAdapter extends ArrayAdapter<CropOption> {
		CropOptionAdapter(List<CropOption> options) {
			super(context, R.layout.vew_crop_selector, options);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.vew_crop_selector, parent, false);
			CropOption item = getItem(position);
			((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
			return convertView;
		}
	}

	private Bitmap decodeSquare(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= AVATAR_SIZE) sample *= 2;
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bm = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bm == null) return null;
			int size = Math.min(bm.getWidth(), bm.getHeight());
			return Bitmap.createBitmap(bm, (bm.getWidth() - size) / 2, (bm.getHeight() - size) / 2, size, size);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void deleteCameraFile() {
		if (mImageCaptureUri != null && "file".equals(mImageCaptureUri.getScheme())) {
			File f = new File(mImageCaptureUri.getPath());
			if (f.exists()) f.delete();
		}
		mImageCaptureUri = null;
	}

	/*
	 * Keeps the avatar (256 px and 64 px) in imageDir and MyGlobal, shows it and uploads it.
	 */
	private void setAvatar(Bitmap photo) {
		Bitmap bmAvatar = Bitmap.createScaledBitmap(photo, AVATAR_SIZE, AVATAR_SIZE, true);
		Bitmap bmAvatar64 = Bitmap.createScaledBitmap(photo, AVATAR64_SIZE, AVATAR64_SIZE, true);
		File directory = new ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE);
		final File f = new File(directory, "avatar.jpg");
		final File f64 = new File(directory, "avatar64.jpg");
		try {
			FileOutputStream fo = new FileOutputStream(f);
			bmAvatar.compress(Bitmap.CompressFormat.JPEG, 90, fo);
			fo.close();
			fo = new FileOutputStream(f64);
			bmAvatar64.compress(Bitmap.CompressFormat.JPEG, 90, fo);
			fo.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Can not save your avatar", Toast.LENGTH_SHORT).show();
			return;
		}
		MyGlobal.bmAvatar = bmAvatar;
		MyGlobal.bmAvatar64 = bmAvatar64;

		ProfileFragment fragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment != null && fragment.imAvatar != null) {
			fragment.imAvatar.setImageBitmap(bmAvatar);
			fragment.items = new String[] {"Take from camera", "Select from gallery", "Reset to default"};
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadAvatar(f, "avatar_" + MyGlobal.user_id + ".jpg");
				uploadAvatar(f64, "avatar64_" + MyGlobal.user_id + ".jpg");
			}
		}).start();
	}

	private static void uploadAvatar(File f, String fileonServer) {
		try {
			String s = MyGlobal.appengine + "/SaveAvatar?Action=add&Link=" + fileonServer;
			HttpClient httpclient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
			HttpResponse response = httpclient.execute(new HttpGet(s));
			s = EntityUtils.toString(response.getEntity());
			httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(s);
			InputStreamBody isb = new InputStreamBody(new FileInputStream(f), "image/jpeg", fileonServer);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.addPart("my_file", isb);
			HttpEntity entity = builder.build();
			httppost.setEntity(entity);
			httpclient.execute(httppost);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public BaseAppengine getAppengine() {
		return new Appengine(context);
	}
}
