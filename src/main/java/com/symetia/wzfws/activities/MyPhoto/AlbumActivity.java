/*
 * Lets the user pick up to a given number of device images in a grid, keeping the picks in the
 * static list Bimp.tempSelectBitmap, which is also handed to the grid adapter. The "adtypr" extra
 * chooses the mode: with 1, images passed in by the caller stay locked as selected and only newly
 * picked ones are returned. Otherwise the finish button fetches a Qiniu upload token once and
 * uploads the picks one after another, each completion starting the next. The activity ends with
 * result code REQUEST_PIC carrying the chosen images and, after uploading, their URLs and size
 * info.
 */
package com.symetia.wzfws.activities.MyPhoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.symetia.wzfws.R;
import com.symetia.wzfws.adapters.AlbumGridViewAdapter;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.beans.AlbumImageInfoBean;
import com.symetia.wzfws.beans.ImageBucket;
import com.symetia.wzfws.beans.ImageItem;
import com.symetia.wzfws.configs.UpZone;
import com.symetia.wzfws.utils.AlbumHelper;
import com.symetia.wzfws.utils.Bimp;
import com.symetia.wzfws.utils.BitmapHelper;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.FileUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个是用于进行图片浏览时的界面
 * 
 */
public class AlbumActivity extends Activity {
	// 显示手机里的所有图片的列表控件
	private GridView gridView;
	// 当手机里没有图片时，提示用户没有图片的控件
	private TextView tv;
	// gridView的adapter
	private AlbumGridViewAdapter gridImageAdapter;
	// 完成按钮
	private Button okButton;
	// 返回按钮
	private ImageView back;
	private Context mContext;
	// 预览按钮
	private TextView preview;
	// 本地图片数据
	private List<ImageItem> dataList;
	// 自己封装的与相册有关的帮助类
	private AlbumHelper helper;
	/**
	 * These are used as result codes, not request codes: REQUEST_PIC_BACK when the user backs out,
	 * REQUEST_PIC when images are returned.
	 */
	public static final int REQUEST_PIC_BACK = 0x222;
	public static final int REQUEST_PIC = 0x220;
	public static final int REQUEST_PIC_Detail = 0x444;

	/**
	 * Placeholder decoded in onCreate; because it is static, each new instance overwrites it.
	 */
	public static Bitmap bitmap;
	/**
	 * Number of images in the current upload batch; it shrinks when an upload fails, so the chain
	 * stops at the right place.
	 */
	private int size = 0;

	public List<ImageBucket> contentList;
	/**
	 * Most images that can be selected; onCreate replaces it with the "total" extra, defaulting to
	 * 9.
	 */
	public int num = 9;
	private Intent intent;
	private ImageBucket imageBucket;

	// 从上个界面传入的已选图片集合
	private ImageBucket tempSelectBitmap = new ImageBucket();

	/**
	 * 1 selects the mode with locked, pre-selected images and no upload; any other value uploads
	 * on finish.
	 */
	private int adtypr = 0;

	Dialog loadingDialog;
	private String qiniuToken;
	private String UrlPrefix;
	/**
	 * Filled in upload order alongside imfos: each successful upload adds one URL here and one
	 * bean there.
	 */
	private ArrayList<String> picUrls;
	private List<AlbumImageInfoBean> imfos;

	/**
	 * Lets other screens refresh the grid by sending "data.broadcast.action"; it is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			gridImageAdapter.notifyDataSetChanged();
		}

	};

	/**
	 * Names the resume record of an upload from the key and the reversed absolute path, e.g. key k
	 * and path /a/b.jpg give k_._gpj.b/a/.
	 */
	KeyGenerator keyGen = new KeyGenerator() {
		public String gen(String key, File file) {

			// 以key和反转后的文件路径作为断点记录的key
			return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		mContext = this;
		// Must be set before isShowOkBt builds the n/num label and before any tap is checked
		// against the limit.
		num = getIntent().getIntExtra("total", 9);
		// 注册一个广播，收到后刷新图片列表
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(broadcastReceiver, filter);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.plugin_camera_no_pictures);
		init();
		initListener();
		// 这个函数主要用来控制预览和完成按钮的状态
		isShowOkBt();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the flag that the upload cancellation signal polls, so an upload still running
		// after the screen is destroyed is reported as cancelled to the SDK.
		cancell();
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	// 初始化，给一些对象赋值
	private void init() {
		// With adtypr 1 the caller passes its current pictures as an ImageBucket under
		// "tempSelectBitmap"; the same object is later used to lock those items and to strip them
		// from the result.
		if (getIntent().getExtras() != null) {
			adtypr = getIntent().getExtras().getInt("adtypr", 0);
			if (adtypr == 1) {
				tempSelectBitmap = (ImageBucket) getIntent().getExtras().getSerializable(
						"tempSelectBitmap");
				if (tempSelectBitmap != null) {
					for (int i = 0; i < tempSelectBitmap.getImageList().size(); i++) {
						Bimp.tempSelectBitmap.add(tempSelectBitmap.getImageList().get(i));
					}
				}
			}

		}
		helper = AlbumHelper.getHelper();
		// The helper is initialised with the application context before the bucket and image lists
		// are read from it.
		helper.init(getApplicationContext());

		contentList = helper.getImagesBucketList(true);
		dataList = new ArrayList<ImageItem>();
		dataList.clear();
		Bimp.tempSelectBitmap.clear();

		dataList = helper.getData();

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new BackListener());
		preview = (TextView) findViewById(R.id.preview);
		preview.setOnClickListener(new PreviewListener());
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		gridView = (GridView) findViewById(R.id.myGrid);
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		gridImageAdapter.setAdtypr(adtypr);
		gridView.setAdapter(gridImageAdapter);
		tv = (TextView) findViewById(R.id.myText);
		// The myText view replaces the grid whenever dataList is empty.
		gridView.setEmptyView(tv);
		okButton = (Button) findViewById(R.id.ok_button);
	}

	// 设置图片点击和完成按钮的监听
	private void initListener() {

		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(final ToggleButton toggleButton, final int position,
					boolean isChecked, ImageView chooseBt) {
				// 已经传入的图片保持选中，不能取消
				boolean isHave = false;
				// Items match by image id, so a tile counts as locked when its id equals that of
				// any passed-in item.
				if (adtypr == 1) {
					if (tempSelectBitmap != null) {
						for (int i = 0; i < tempSelectBitmap.getImageList().size(); i++) {
							if (tempSelectBitmap.getImageList().get(i).getImageId()
									.equals(dataList.get(position).getImageId())) {
								isHave = true;
							}
						}
					}

				}
				if (!isHave) {
					// At the limit a tap can only deselect: with num 9 and 9 picked, tapping a
					// picked tile removes it through removeOneData and the label drops to 8/9,
					// while tapping a new tile unchecks it and shows the limit toast.
					if (Bimp.tempSelectBitmap.size() >= num) {
						toggleButton.setChecked(false);
						chooseBt.setImageResource(R.drawable.dot);
						if (!removeOneData(dataList.get(position))) {
							Toast.makeText(AlbumActivity.this, R.string.only_choose_num,
									Toast.LENGTH_SHORT).show();
						}
						return;
					}
					if (isChecked) {
						chooseBt.setImageResource(R.drawable.dothl);
						Bimp.tempSelectBitmap.add(dataList.get(position));
					} else {
						// 第一步检测数据
						ArrayList<ImageItem> tempSelectB = Bimp.tempSelectBitmap;

						// 循环检测
						for (int i = 0; i < tempSelectB.size(); i++) {

							// Matches by image id rather than by object identity.
							if (dataList.get(position).getImageId()
									.equals(tempSelectB.get(i).getImageId())) {
								Bimp.tempSelectBitmap.remove(i);
							}

						}
						chooseBt.setImageResource(R.drawable.dot);
					}
					isShowOkBt();
				} else {
					// Locked items are set back to checked whatever the tap did, so the user
					// cannot deselect them.
					toggleButton.setChecked(true);
					chooseBt.setImageResource(R.drawable.dothl);
				}
			}

		});

		okButton.setOnClickListener(new AlbumSendListener());

	}

	// 取消按钮的监听
	private class CancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Bimp.tempSelectBitmap.clear();
			Intent intent = new Intent();
			setResult(REQUEST_PIC_BACK, intent);
			finish();
		}

	}

	// 返回按钮监听
	private class BackListener implements View.OnClickListener {

		/**
		 * Clears the shared selection before leaving, so a later visit starts empty, and reports
		 * REQUEST_PIC_BACK.
		 */
		@Override
		public void onClick(View v) {
			Bimp.tempSelectBitmap.clear();
			Intent intent = new Intent();
			setResult(REQUEST_PIC_BACK, intent);
			finish();
		}
	}

	// 根据已选数量更新预览和完成按钮的状态
	public void isShowOkBt() {
		// With 3 of 9 picked the label reads the finish text plus "(3/9)" and both buttons become
		// clickable; with none picked both are made unclickable.
		if (Bimp.tempSelectBitmap.size() > 0) {
			okButton.setText(getResources().getString(R.string.finish) + "("
					+ Bimp.tempSelectBitmap.size() + "/" + num + ")");
			preview.setPressed(true);
			okButton.setPressed(true);
			preview.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			okButton.setBackgroundResource(R.drawable.shape_camera_btn_nl);
			preview.setTextColor(Color.WHITE);
		} else {
			okButton.setText(getResources().getString(R.string.finish));
			preview.setPressed(false);
			preview.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setBackgroundResource(R.drawable.shape_camera_btn_hl);
			okButton.setTextColor(Color.parseColor("#ffffff"));
			preview.setTextColor(Color.parseColor("#b3b3b3"));
		}
	}

	// 预览按钮的监听
	private class PreviewListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Reuses the intent that started this activity, so its original extras travel on to
			// GalleryActivity along with position and total.
			if (Bimp.tempSelectBitmap.size() > 0) {
				intent.putExtra("position", "1");
				intent.putExtra("total", AlbumActivity.this.num);
				intent.setClass(AlbumActivity.this, GalleryActivity.class);
				startActivityForResult(intent, 1);
			}
		}

	}

	// 完成按钮的监听
	private class AlbumSendListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The selection size is read before any item is removed; the upload chain compares
			// against it and lowers it on failures.
			size = Bimp.tempSelectBitmap.size();
			imageBucket = new ImageBucket();
			picUrls = new ArrayList<String>();

			if (adtypr == 1) {
				// 第一步检测数据
				ArrayList<ImageItem> tempSelectB = Bimp.tempSelectBitmap;

				// 循环检测
				for (int i = 0; i < tempSelectB.size(); i++) {
					// Strips the caller's own images from the selection, so only newly picked ones
					// are returned.
					if (tempSelectBitmap != null && tempSelectBitmap.getImageList().size() > 0) {
						for (int j = 0; j < tempSelectBitmap.getImageList().size(); j++) {
							if (tempSelectBitmap.getImageList().get(j).getImageId()
									.equals(tempSelectB.get(i).getImageId())) {
								Bimp.tempSelectBitmap.remove(i);
							}
						}
					}

				}

				if (Bimp.tempSelectBitmap.size() > 0) {
					ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
					for (int j = 0; j < Bimp.tempSelectBitmap.size(); j++) {
						imageItems.add(Bimp.tempSelectBitmap.get(j));
					}
					imageBucket.setImageList(imageItems);
					Bimp.tempSelectBitmap.clear();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("pic", imageBucket);
					intent.putExtras(bundle);
					setResult(REQUEST_PIC, intent);
					finish();
				} else {
					finish();
				}
			} else {
				imfos = new ArrayList<AlbumImageInfoBean>();
				// Starts the upload chain at index 0; the finish button is made unclickable while
				// nothing is selected, which is what keeps get(0) in range.
				requestQiniuToken(0, Bimp.tempSelectBitmap.get(0).getImagePath());
			}

		}

	}

	private boolean removeOneData(ImageItem imageItem) {
		if (Bimp.tempSelectBitmap.contains(imageItem)) {
			Bimp.tempSelectBitmap.remove(imageItem);
			isShowOkBt();
			return true;
		}
		return false;
	}

	/**
	 * 获取七牛云的token
	 */
	private synchronized void requestQiniuToken(final int index, final String file) {
		// Dismisses any earlier loading dialog first, so only one is on screen.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtil.loadingDialog(this);
		ApiService.getInstance().service.getQiNiuToken(HeaderUtil.getHeader(mContext, null),
				new ApiResponHandler() {
					@Override
					public void onData(JSONObject jsonData) throws JSONException {
						JSONObject info = jsonData.getJSONObject("Meta");
						String message = info.getString("Message");
						int status = info.getInt("Status");
						// Status 0 means success: Token and UrlPrefix are read once and handed
						// down the whole upload chain; any other status shows the server Message
						// and stops.
						if (status == 0) {
							JSONObject response = jsonData.getJSONObject("Response");
							qiniuToken = response.optString("Token");
							UrlPrefix = response.optString("UrlPrefix");
							updatePicToQiniu(index, file, qiniuToken, UrlPrefix);

						} else {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							Toast.makeText(AlbumActivity.this, message, Toast.LENGTH_SHORT).show();
						}

					}

				});

	}

	private synchronized void updatePicToQiniu(final int index, String file, final String qiniuToken,
			final String UrlPrefix) {
		// 上传前压缩图片
		String sdStatus = Environment.getExternalStorageState();
		// Compression runs only when external storage is mounted; otherwise the album file itself
		// is uploaded.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
		} else {
			file = BitmapHelper.compressBitmap(AlbumActivity.this, file, 400, 600,
					false);
			Log.e("now", "压缩后的图片路径：" + file);
		}

		FileRecorder fileRecorder = null;
		String dirPath = Environment.getExternalStorageDirectory() + File.separator + "im/video/";
		try {
			// If the recorder cannot be created, fileRecorder stays null and is passed to the
			// configuration as is.
			fileRecorder = new FileRecorder(dirPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 256 KB chunks and a 512 KB threshold configure the SDK's chunked upload; 10 and 60 are
		// the connect and response timeouts.
		Configuration config = new Configuration.Builder()
				.zone(UpZone.zone()).urlConverter(UpZone.WITH_PORT) // 上传地址取自配置 upApiServerUrl
				.chunkSize(256 * 1024)
				.putThreshhold(512 * 1024)
				.connectTimeout(10)
				.responseTimeout(60)
				.recorder(fileRecorder, keyGen).build();
		UploadManager uploadManager = new UploadManager(config);

		final String sourceFile = file;
		// A differing path means compression produced a new file, and only that copy is deleted
		// after upload; the item at index must still be the image being uploaded.
		final boolean isCompressed = !file.equals(Bimp.tempSelectBitmap.get(index).getImagePath());
		// A null key leaves the stored name to the server, and the key is read back from the
		// response on success.
		uploadManager.put(file, null, qiniuToken, new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				// The dimensions must be read before the temporary file is deleted just below.
				int[] imageSize = FileUtil.getImageWidthHeight(sourceFile);
				// Deletes the file that was just uploaded only when it is the compressed
				// temporary copy, never the image in the album.
				boolean isDelete = isCompressed && BitmapHelper.deleteFile(sourceFile);
				if (isDelete) {
					Log.e("now", "删除成功");
				} else {
					Log.e("now", "删除失败");
				}

				int nextIndex = index + 1;
				if (info.isOK()) {
					// 拿到我们上传完图片的服务器的key.
					String backKey = response.optString("key");
					String picUrl = UrlPrefix + backKey;
					AlbumImageInfoBean bean = new AlbumImageInfoBean();
					bean.imageUrl = picUrl;
					if (imageSize != null && imageSize.length > 0) {
						// The width is scaled by 1.3 and truncated, e.g. 600 becomes 780; a null
						// or empty size array leaves it at its default.
						bean.width = (int) (imageSize[0] * 1.3);
					}
					imfos.add(bean);
					picUrls.add(picUrl);
				} else {
					// On failure the item is dropped and size shrinks, so the next image slides
					// into this index: with 3 images and index 1 failing, size becomes 2 and the
					// chain goes on at index 1, now the former third image.
					Bimp.tempSelectBitmap.remove(index);

					size = Bimp.tempSelectBitmap.size();
					Toast.makeText(AlbumActivity.this, "上传第" + index + "张失败", Toast.LENGTH_SHORT)
							.show();
					// 失败的图片已移除，下一张移到了当前位置
					nextIndex = index;
				}
				// The chain ends when nextIndex reaches size; the returned "pic" bucket then holds
				// only the images that uploaded.
				if (nextIndex < size) {
					updatePicToQiniu(nextIndex, Bimp.tempSelectBitmap.get(nextIndex).getImagePath(),
							qiniuToken, UrlPrefix);

				} else {
					Toast.makeText(AlbumActivity.this, "上传完", Toast.LENGTH_SHORT).show();
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
					for (int j = 0; j < Bimp.tempSelectBitmap.size(); j++) {
						imageItems.add(Bimp.tempSelectBitmap.get(j));
					}
					imageBucket.setImageList(imageItems);
					Bimp.tempSelectBitmap.clear();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("pic", imageBucket);
					intent.putExtras(bundle);
					intent.putExtra("updatepic", picUrls);
					intent.putExtra("infos", (Serializable) imfos);
					setResult(REQUEST_PIC, intent);
					finish();
				}

			}

		}, new UploadOptions(null, null, false, new UpProgressHandler() {

			@Override
			public void progress(String key, double percent) {
				Log.e("now", "上传进度：" + key + ": " + percent);
			}
		}, new UpCancellationSignal() {

			@Override
			public boolean isCancelled() {
				Log.e("now", "上传取消：" + isCancelled);
				// The SDK polls this; it turns true once onDestroy has called cancell.
				return isCancelled;
			}
		}));
	}

	/**
	 * Written in onDestroy and read by the SDK's cancellation check, so volatile makes the write
	 * visible to whichever thread polls it.
	 */
	private volatile boolean isCancelled = false;

	private void cancell() {
		isCancelled = true;
	}

	@Override
	protected void onRestart() {
		// Refreshes the buttons on return from another screen, since the static selection may have
		// changed meanwhile.
		isShowOkBt();
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on the result code: when the preview screen returns REQUEST_PIC, its data
		// becomes this activity's result and the activity closes.
		switch (resultCode) {

		case REQUEST_PIC:
			setResult(REQUEST_PIC, data);
			finish();
			break;
		default:
			break;
		}

	}
}
