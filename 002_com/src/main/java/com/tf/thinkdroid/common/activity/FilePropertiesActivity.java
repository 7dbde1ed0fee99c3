package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tf.common.drm.DRMException;
import com.tf.common.drm.DRMFile;
import com.tf.common.drm.DRMFileProperties;
import com.tf.common.openxml.PackageReader;
import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.io.CachedZipFile;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.AndroidDocumentSession;
import com.tf.thinkdroid.common.dex.MultiDexSupport;
import com.tf.thinkdroid.common.dex.fastole2.TFOleFsFactoryWrapper;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileType;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.GmailAttachment;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.common.widget.TFProgressDialog;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;

import org.xml.sax.SAXException;

/**
 * File Property dialog presentation class.
 * 
 */
public class FilePropertiesActivity extends Activity {
	private RoBinary srcBinary = null;
	
	private boolean isBoardFile;
	private boolean isGmailData = false;
	private Uri uri;
	
	int type;
		
	/** file properties. */
	HashMap<String, ArrayList<FileProperty>> properties;
	private ArrayList<FileProperty> basicProperties;
	private ArrayList<FileProperty> extendedProperties;
	private TabHost tabHost;
	private ProgressDialog progressDialog;
	private DirectorySizeCalculator dirSizeCalculator;
	ListView listView;
	
	private File tempFile;
	
	private static String extStorageDir = null;
	
	private static final class ViewHolder {
		/** key text view. */
		TextView fileprop_key;
		/** value text view. */
		TextView fileprop_value;
	}
	
	/** adapter class for properties. */
	private final class PropertiesAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		
		private ArrayList<FileProperty> property;
		
		private int resId;
		
		public PropertiesAdapter(Context context, 
					ArrayList<FileProperty> property, int resId) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.property = property;
			this.resId = R.layout.fileprop_item; // the resId argument is ignored
		}

		@Override
		public final int getCount() {
			return property.size();
		}

		@Override
		public final Object getItem(int position) {
			return property.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}
		@Override
		public final int getViewTypeCount() {
			return 2;
		}
		@Override
		public final int getItemViewType(int position) {
			FileProperty pp = property.get(position);
			String location = getString(R.string.fileprop_location);
			String name = pp.name != -1 ? getString(pp.name) : pp.nameStr;
			if(location != null && (location.contains(name) || location.equals(name))) {
				return 1;
			}
			return 0;
		}
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if(convertView == null) {
				convertView = inflater.inflate(resId, null);
								
				holder = new ViewHolder();
				convertView.setTag(holder);
				
				holder.fileprop_key = (TextView) convertView.findViewById(R.id.fileprop_key);
				holder.fileprop_value = (TextView) convertView.findViewById(R.id.fileprop_value);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(holder.fileprop_value.isSelected()) {
							holder.fileprop_value.setSelected(false);
						} else {
							holder.fileprop_value.setSelected(true);
						}
					}
				});
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final FileProperty item = (FileProperty) getItem(position);
			holder.fileprop_key.setText(item.name != -1 ? getString(item.name) : item.nameStr);
			TextView fileprop_value = holder.fileprop_value;
			Object value = item.value == null? "" : item.value;
			fileprop_value.setText(value.toString());
			fileprop_value.setSingleLine();
			fileprop_value.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			fileprop_value.setTextColor(fileprop_value.getTextColors().getDefaultColor());
			return convertView;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MultiDexSupport.installDex(this);
		
		uri = getIntent().getData();

		Intent intent = getIntent();
		if(intent != null) {
			int id = intent.getIntExtra("iconid", -1);
			
			if(id > 0) {
				try {
		            View homeView = findViewById(android.R.id.home);
		            if(homeView != null) {
                        ((ImageView)homeView).setImageResource(id);
		            }
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		isBoardFile = getIntent().getBooleanExtra("isBoardFile", false);
		isGmailData = GmailAttachment.isGmailUri(uri);
		
		String fileName = getIntent().getStringExtra("filename");
		if (fileName != null) {
			this.setTitle(getString(R.string.fileproperties) + " - " + fileName);
		}
		properties = new HashMap<String, ArrayList<FileProperty>>();
		properties.put("basic", new ArrayList<FileProperty>());
		properties.put("extended", new ArrayList<FileProperty>());
		
		boolean isDRM = false;
		if("file".equals(getIntent().getScheme())) {
			ThinkdroidDRMHandler drmHandler = ThinkdroidDRMHandler.getInstance();
			String filePath = uri.getPath();
			isDRM = drmHandler != null && drmHandler.isDRMFile(filePath);
		}
		if(isDRM) {
			type = 3;
		} else {
			srcBinary = getFileRoBinary(this, uri);
			try {
				int type;
				if(uri==null || !ProductUtils.isSupportedExtension(FileUtils.getExtension(uri.toString()))) {
					type = 2;
				} else {
					String basePath = uri.toString() + File.separator + "tempSession";

					// Map the detected file format to the property kind.
					switch(FileType.of(srcBinary, basePath, FilePropertiesActivity.this)) {
						case 1:
							type = 0;
							break;
						case 2:
							type = 1;
							break;
						default:
							type = 2;
							break;
					}
				}
				this.type = type;
			} catch (Exception e) {
				this.type = 2;
				e.printStackTrace();
			}
			
			if(srcBinary != null) srcBinary.close();
		}
		
		ArrayList<FileProperty> items = properties.get("basic");
		PropertiesAdapter adapter;
		// Single file(NOt Multi file)
		ListView listView = new ListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		adapter = new PropertiesAdapter(this, items, R.layout.fileprop_item);
		listView.setAdapter(adapter);
		this.setContentView(listView);
		
		this.listView = listView;
		
		new FilePropertiesListUpdater(this).start();
		
		if(Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT && getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		boolean result;
		if(itemId == android.R.id.home) {
			this.finish();
			result = true;
		}
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	private String getAppName(String ext){
		String value = "";
		
		if(ProductUtils.isSupportedExtension(ext)){
			Resources res = this.getResources();
			if(ProductUtils.isWriteExtension(ext))	{
				value = res.getString(R.string.tfwrite);
			} else if(ProductUtils.isCalcExtension(ext)) {
				value = res.getString(R.string.tfcalc);
			} else if(ProductUtils.isShowExtension(ext)) {
				value = res.getString(R.string.tfshow);
			}
		}
		return value;
	}
	
	private CachedZipFile createZipFile(DocumentSession session) {
		CachedZipFile tempFile = null;
		try {
			tempFile = CachedZipFile.create(srcBinary, session);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tempFile;
	}
	
	final void initOpenxmlFileProperties(){
		DocumentSession tempSession = null;
		CachedZipFile file = null;
		PackageReader reader = null;
		
		String basePath = getIntent().getData().toString() + File.separator + "tempSession";

		tempSession = new AndroidDocumentSession(this, basePath);
		file = createZipFile(tempSession);	
		
		if(file == null) {
			initBasicFilePropertiesFromFile();
			return;
		}
		
		tempSession.begin();
        try {
        	reader = new PackageReader(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (SAXException e) {
            e.printStackTrace();
            return;
        } catch (URISyntaxException e) {
        	e.printStackTrace();
        	return;
        } catch (IOException e) {
        	e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
        	e.printStackTrace();
            return;
        }
        CT_CoreProperties props = reader.coreProps;
		basicProperties = new ArrayList<FileProperty>();
		
		String title = (props == null ? null : props.title);
		FileProperty fileproperty = new FileProperty(R.string.fileprop_title, title == null ? "" : title);
		basicProperties.add(fileproperty);
		
		String types = getAppName(FileUtils.getExtension(uri.getPath()));
		fileproperty = new FileProperty(R.string.fileprop_filetype, types);
		basicProperties.add(fileproperty);
		
		if (!isBoardFile) {
			String locat = getLocation(new File(uri.getPath()));
			fileproperty = new FileProperty(R.string.fileprop_location, locat);
			basicProperties.add(fileproperty);
		}
		
		if (isGmailData) {
			tempFile = ((FileRoBinary)srcBinary).getFile();
			Object fileSize = tempFile.length();
			if(fileSize != null && !fileSize.equals("") ){
	        	if (fileSize instanceof Integer && (Integer)fileSize <= 0) {
	        		// nothing to show
	        	} else if (fileSize instanceof Date && ((Date)fileSize).getTime() < 0) { 
	        		// nothing to show
	        	} else {
	        		if(fileSize instanceof Date){
	        			fileSize = AndroidUtils.formatDateAndTime(this, (Date)fileSize);
	        		}
	        		fileproperty = new FileProperty(R.string.fileprop_filesize, fileSize);
	        		basicProperties.add(fileproperty);
	        	}
	        }
			
		} else {
			if(uri.getScheme().equals("file")) {
				File f = new File(uri.getPath());
				fileproperty = new FileProperty(R.string.fileprop_filesize, 
										Formatter.formatFileSize(this, f.length()));
				basicProperties.add(fileproperty);
			}
		}
		
		String lastModifiedStr = (props == null ? null : props.modified);
		if(lastModifiedStr == null) {
			lastModifiedStr = "";
		} else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				sdf.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT")));
				Date date = sdf.parse(lastModifiedStr);
				lastModifiedStr = AndroidUtils.formatDateAndTime(this, new Date(date.getTime()));
			} catch (ParseException e) {
				File f = new File(uri.getPath());
				lastModifiedStr = AndroidUtils.formatDateAndTime(this, new Date(f.lastModified()));
				e.printStackTrace();
			}
		}
		fileproperty = new FileProperty(R.string.fileprop_lastmodified, lastModifiedStr);
		basicProperties.add(fileproperty);
		
		String creator = (props == null ? null : props.creator);
		fileproperty = new FileProperty(R.string.fileprop_author, creator == null ? "" : creator);
		basicProperties.add(fileproperty);
		
		String lastModifedBy = (props == null ? null : props.lastModifiedBy);
		fileproperty = new FileProperty(R.string.fileprop_lastmodifiedby, lastModifedBy == null ? "" : lastModifedBy);
		basicProperties.add(fileproperty);
		
		removeTempFile();
		
		tempSession.end();
	}
	
	final void initOleCompoundFileProperties(){
		DocumentSession tempSession = null;
		IOleFileSystem tempFileSystem = null;
		StorageEntry root = null;
		String fileSummarySet = "\u0005SummaryInformation";
		try {
			String basePath = getIntent().getData().toString() + File.separator + "tempSession";
			tempSession = new AndroidDocumentSession(this, basePath);
			tempSession.begin();
			OleFileSystemFactory.setShared(TFOleFsFactoryWrapper.create$());
			tempFileSystem = OleFileSystemFactory.getShared().openFileSystem(srcBinary, tempSession);
			
			root = tempFileSystem.getRoot();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch ( IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			initBasicFileProperties();
			return;
		}
		basicProperties = new ArrayList<FileProperty>();
		
		File file = new File(uri.getPath());
		FileProperty titleProperty = new FileProperty(R.string.fileprop_title, "");
		basicProperties.add(titleProperty);
		
		String types = getAppName(FileUtils.getExtension(file));
		FileProperty fileproperty = new FileProperty(R.string.fileprop_filetype, types);
		basicProperties.add(fileproperty);
		
		if (!isBoardFile) {
			String locat = getLocation(file);
			fileproperty = new FileProperty(R.string.fileprop_location, locat);
			basicProperties.add(fileproperty);
		}
		
		PropertySet fpsSummary = root.getPropertySet(tempFileSystem, fileSummarySet);
		
		if(uri.getScheme().equals("file")) {
			File f = new File(uri.getPath());
			fileproperty = new FileProperty(R.string.fileprop_filesize, Formatter.formatFileSize(this, f.length()));
		} else {
			fileproperty = new FileProperty(R.string.fileprop_filesize, "");
		}
		basicProperties.add(fileproperty);
		
		String lastModifiedStr = AndroidUtils.formatDateAndTime(this, new Date(file.lastModified()));
		fileproperty = new FileProperty(R.string.fileprop_lastmodified, lastModifiedStr);
		basicProperties.add(fileproperty);
		
		FileProperty authorProperty = new FileProperty(R.string.fileprop_author, "");
		basicProperties.add(authorProperty);
		
		FileProperty lastModifiedByProperty = new FileProperty(R.string.fileprop_lastmodifiedby, "");
		basicProperties.add(lastModifiedByProperty);
		
		if(fpsSummary != null) {
			Set<Integer> ids = FilePropertyKeys.getSummaryInformationKeys();
			
			if (ids.contains(2)) {
				int idx = basicProperties.indexOf(titleProperty);
				if(idx != -1) {
					basicProperties.set(idx, new FileProperty(R.string.fileprop_title, fpsSummary.getProperty(2)));
				}
			}
			if (ids.contains(4)) {
				int idx = basicProperties.indexOf(authorProperty);
				if(idx != -1) {
					basicProperties.set(idx, new FileProperty(R.string.fileprop_author, fpsSummary.getProperty(4)));
				}
			}
			if (ids.contains(8)) {
				int idx = basicProperties.indexOf(lastModifiedByProperty);
				if(idx != -1) {
					basicProperties.set(idx, new FileProperty(R.string.fileprop_lastmodifiedby, fpsSummary.getProperty(8)));
				}
			}
		}
		
		// The document summary property set is read but not shown.
		String docSumSet = "\u0005DocumentSummaryInformation";
		root.getPropertySet(tempFileSystem, docSumSet);
		
		tempSession.end();
	}
	
	/**
	 * 임시 파일이 있으면 삭제한다
	 */
	private void removeTempFile(){
		if(tempFile != null && tempFile.exists()){
			tempFile.delete();
		}
	}
	
	/**
	 * 파일의 위치(상위 폴더 또는 첨부파일)를 얻는다
	 */
	private String getLocation(File file){
		String value = "";
		if(isGmailData){
			value = getString(R.string.fileprop_value_attachment);
        }else {
        	value = ((file != null && file.getParentFile() != null)?file.getParentFile().getPath() : "");
        } 
		return value;
	}
	
	/**
	 * 파일에서 직접 속성을 얻어와서 처리한다
	 */
	private void initBasicFilePropertiesFromFile(){
		File file;
		if(isGmailData){
			tempFile = ((FileRoBinary)srcBinary).getFile();
			file = tempFile;
		} else {
			String filename = uri.getPath();
			
			file = new File(filename);
		}
		basicProperties = new ArrayList<FileProperty>();
		FileProperty fileproperty = new FileProperty(R.string.fileprop_title, "");
		basicProperties.add(fileproperty);
		
		
		String types = getAppName(FileUtils.getExtension(file));
		fileproperty = new FileProperty(R.string.fileprop_filetype, types);
		basicProperties.add(fileproperty);
		
		if (!isBoardFile) {
			String locat = getLocation(file);
			fileproperty = new FileProperty(R.string.fileprop_location, locat);
			basicProperties.add(fileproperty);
		}
		
		if(file.isDirectory()) {
			fileproperty = new FileProperty(R.string.fileprop_filesize, getString(R.string.msg_calculating));
			basicProperties.add(fileproperty);
			dirSizeCalculator = new DirectorySizeCalculator(this, file, fileproperty);
			dirSizeCalculator.start();
		} else {
			fileproperty = new FileProperty(R.string.fileprop_filesize, Formatter.formatFileSize(this, file.length()));
			basicProperties.add(fileproperty);
		}
		
		String sdate = AndroidUtils.formatDateAndTime(this, new Date(file.lastModified()));
		fileproperty = new FileProperty(R.string.fileprop_lastmodified, sdate);
		basicProperties.add(fileproperty);
		
		fileproperty = new FileProperty(R.string.fileprop_author, "");
		basicProperties.add(fileproperty);
		
		fileproperty = new FileProperty(R.string.fileprop_lastmodifiedby, "");
		basicProperties.add(fileproperty);
		
		removeTempFile();
	}
	
	/**
	 * 정보를 처리하고 난 후 각 리스트의 데이타셋을 변경한다
	 */
	static void notifyListDataSetChanged(ListView lv){
		if(lv != null && lv.getAdapter() != null) {
			((BaseAdapter)lv.getAdapter()).notifyDataSetChanged();
		}
	}
	
	/**
	 * 읽고서 업데이트할 속성들을 list객체에 담아서 업데이트 한다
	 */
	final void updateProps(){
		runOnUiThread(new Runnable(){
			public final void run(){
				if(basicProperties != null && properties != null) {
					ArrayList<FileProperty> items = properties.get("basic");
					for(FileProperty prop : basicProperties) {
						items.add(prop);
					}
				}
				if(extendedProperties != null && properties != null) {
					ArrayList<FileProperty> items = properties.get("extended");
					for(FileProperty prop: extendedProperties) {
						items.add(prop);
					}
				}
			}
		});
	}
	
	/**
	 * 속성을 init 시킨다
	 */
	final void initBasicFileProperties(){
		
		if (uri != null) {
			initBasicFilePropertiesFromFile();
		} else {
			Bundle extras = getIntent().getExtras();
			basicProperties = new ArrayList<FileProperty>();
			
			String filename = extras.getString("filename");
			FileProperty fileproperty = new FileProperty(R.string.fileprop_title, "");
			basicProperties.add(fileproperty);
			
			String ext = null;
			if(filename != null) {
				ext = FileUtils.getExtension(filename);
			}
			String types = getAppName(ext);
			fileproperty = new FileProperty(R.string.fileprop_filetype, types);
			basicProperties.add(fileproperty);
			
			if (!isBoardFile) {
				fileproperty = new FileProperty(R.string.fileprop_location, "");
				basicProperties.add(fileproperty);
			}
			
			String filesize = extras.getString("filesize");
			fileproperty = new FileProperty(R.string.fileprop_filesize, filesize == null? "" : filesize);
			basicProperties.add(fileproperty);
			
			String lastmodified = extras.getString("lastmodified");
			fileproperty = new FileProperty(R.string.fileprop_lastmodified, lastmodified == null? "" : lastmodified);
			basicProperties.add(fileproperty);
			
			String authors = extras.getString("authors");
			fileproperty = new FileProperty(R.string.fileprop_author, authors == null ? "" : authors);
			basicProperties.add(fileproperty);
			
			fileproperty = new FileProperty(R.string.fileprop_lastmodifiedby, "");
			basicProperties.add(fileproperty);
		}
	}
	
	/**
	 * DRM 파일 정보를 일고 처리한다
	 */
	public final void initDRMFileProperties() throws DRMException {
		ThinkdroidDRMHandler drmHandler = ThinkdroidDRMHandler.getInstance();
		String filePath = uri.getPath();
		
		AndroidDocumentSession session 
			= new AndroidDocumentSession(this, uri.toString());
		session.begin();
        DRMFileProperties props = null; 
        DRMFile drmFile = drmHandler.createDRMFile(filePath);
        System.out.println("FilePropertiesActivity.initDRMFileProperties() -- "
        		+ "createDRMFile(" + filePath + ")");
        if(drmFile != null) {
	        props = drmFile.drmFileSpi.getProperties();
	    }
        session.end();
		
		File file = new File(filePath);

		basicProperties = new ArrayList<FileProperty>();
		
		FileProperty fileproperty = new FileProperty(R.string.fileprop_filename, file.getName());
		basicProperties.add(fileproperty);

		String sdate = AndroidUtils.formatDateAndTime(this, new Date(file.lastModified()));
		fileproperty = new FileProperty(R.string.fileprop_lastmodified, sdate);
		basicProperties.add(fileproperty);
		
		fileproperty = new FileProperty(R.string.fileprop_filesize, Formatter.formatFileSize(this, file.length()));
		basicProperties.add(fileproperty);

		if(props != null) {
			List<String> names = props.propertyNames;
			List<String> values = props.propertyValues;

			int size = names.size();
			for(int i = 0; i < size; i++) { 
				fileproperty = new FileProperty(names.get(i), values.get(i));
				basicProperties.add(fileproperty);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch(id) {
			case 1: 
				progressDialog = new TFProgressDialog(this); 
				progressDialog.setMessage(getString(R.string.msg_loading_asis)); 
				dialog = progressDialog; 
				break;				
		}
		return dialog;
	}
	
	/**
	 * 업뎅트 전 프로그래스 다이얼로그 시작 
	 */
	final void beforeListUpdate(){
		runOnUiThread(new Runnable(){
			public final void run(){
				showDialog(1);
			}
		});
	}

	/**
	 * 업데이트 후 프로그래스 다이얼로그 종료
	 */
	final void endListUpdate(){
		runOnUiThread(new Runnable(){
			public final void run(){
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
					progressDialog = null;
				}
				if(tabHost == null) {
					notifyListDataSetChanged(listView);
				} else {
					notifyListDataSetChanged((ListView) tabHost.getCurrentView());
				}
			}
		});
	}
	
	@Override
	protected void onDestroy(){	
		super.onDestroy();
		progressDialog = null;
		
		properties = null;
		if (isFinishing()) {
			if (dirSizeCalculator != null 
					&& dirSizeCalculator.isAlive()) {
				dirSizeCalculator.interrupt();
			}
            android.os.Process.killProcess(android.os.Process.myPid());
		}			
    }
	
	private static RoBinary getFileRoBinary(Context context, Uri uri){
		RoBinary resultBinary = null;
		if(uri != null) {
			if(!uri.getScheme().equals("file")) {
				String path = uri.toString() + File.separator + "tempSession";
				DocumentSession session  = new AndroidDocumentSession(context, path);
				InputStream stream = null;
				try {
					session.begin();
					stream = context.getContentResolver().openInputStream(uri);
					File tempFile = session.createTempFile();
					RoBinary binary = RoBinary.copyFrom(stream, tempFile, -1);
					resultBinary = binary; 
				} catch (IOException e) {
					throw new RuntimeException(e);
				} finally {
					session.end();
					IoUtil.close(stream);
				}
			} else {
				String filePath = uri.getPath();
				RoBinary binary = RoBinary.createFileRoBinary(new File(filePath));
				resultBinary = binary;
			}
		}
		return resultBinary;
	}
	
}
