/*
 * Keeps track of file locks and offers stream, rename, zip, path-normalizing, URL-encoding and
 * path-splitting helpers for XFile and File objects. The static lock and release methods hand off
 * to the current ILockManager. The default manager asks the file's LockSupport peer to lock, then
 * records that peer in lockSupportMap under the key from getPathForLock. A later release runs on a
 * single-thread executor: it releases the peer, then drops its map entry, its token entry and, for
 * Nos URLs, its custom file system info. Lock and release each run getAbsolutePath and then
 * getPathForLock on the path, so both sides must pass the same path to reach the same map entry.
 */
package com.tf.io;

import com.tf.base.TFLog;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.LocalPeerFileObject;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipFile;

/**
 * XFile 관련 Utility
 * 	- File Lock 관리
 *  - 기타 Utilities
 * 
 */
public final class XFUtil {
	/**
	 * File 락을 관리하기 위한 Manager 인터페이스
	 * 
	 */
	public static interface ILockManager {
		public boolean lock(Object appKey, XFile file) throws IOException;
		public void release(Object appKey, String path, boolean ignoreReleaseListener) throws IOException;
		public List<ReleaseListener> getReleaseListeners();
	} // End of ILockManager interface
	/**
	 * Default Lock Manager 구현체
	 */
	public static final class DefaultLockManager implements ILockManager {
		// Release 를 수행하면서 전처리, 후처리를 수행하기 위한 액션 리스너
		protected ArrayList<ReleaseListener> listeners = new ArrayList<ReleaseListener>();
		@Override
		public final List<ReleaseListener> getReleaseListeners() {
			// Returns the field itself, so listeners added to this list are the ones the release
			// task reads later.
			return this.listeners;
		}
		/**
		 * 온라인 수정 파일 락 작업 (로컬 수정 파일도 같이 지원)
		 * @param appKey	검색해 지우는 기능(release)을 위해 필요 - 
		 * @param xfile		수정할 파일
		 * @return <code>true</code> 락 작업이 성공 / <code>false</code> 락 작업 실패(혹은 락 작업이 필요하지 않은 일반 로컬 파일인 경우)
		 * @throws IOException
		 */
		@Override
		public final boolean lock(Object appKey, XFile xfile) throws IOException {
			// The result stays false in two cases: the file has no LockSupport peer, or an entry
			// for that peer's key already exists.
			boolean result = false;
			LockSupport lockSupportTarget = XFUtil.getLockSupportObject(xfile);
			if (lockSupportTarget == null) return result;
			// This check builds its key from the peer's own absolute path. The entry stored below
			// uses a key built from the XFile path after getAbsolutePath.
			if (XFUtil.hasLock(lockSupportTarget)) return result;
			
			// Strips user info from URLs and resolves file: URLs, so that release, doing the same
			// with its path, finds this entry.
			String path = getAbsolutePath(xfile.getAbsolutePath());
			if (lockSupportTarget.lock()) {
				// appKey is used only in the log line. A null appKey is logged as "Common".
				String tempAppKey = appKey == null ? "Common" : appKey.getClass().getName();
				TFLog.debug(TFLog.Category.COMMON, "[XFUtil].lock(" + tempAppKey + "," + path + ") OK"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				
				// Holds the same map monitor that the release task uses around its remove.
				synchronized (XFUtil.lockSupportMap) {
					String key = XFUtil.getPathForLock(path);
					XFUtil.lockSupportMap.put(key, lockSupportTarget);
				}
				result = true;
			}
			return result;
		}
		@Override
		public final void release(Object appKey, final String path, final boolean releaseAtOnce) throws IOException {			
			// A null path returns at once and nothing is queued.
			if (path == null) return;
			// 리스너 무시 여부는 인자와 관계없이 항상 false 로 처리
			final boolean ignoreReleaseListener = false;
			// getExecuterService returns one shared single-thread executor, so releases run
			// in turn on a single worker thread.
			getExecuterService().execute(new Runnable() {
				@Override
				public final void run() {
					// The listeners come from whichever manager getLockManager returns when the
					// task runs, not from this instance.
					List<ReleaseListener> listeners = getLockManager().getReleaseListeners();
					// Normalizes the path in the same two steps as lock, so the key matches the
					// stored entry.
					String filePath = getAbsolutePath(path);
					String key = XFUtil.getPathForLock(filePath);
					LockSupport lockSupportTarget =  lockSupportMap.get(key);
					// When no entry exists, the task does nothing: it clears no token and no
					// custom file system info.
					if (lockSupportTarget != null) {
						if (lockSupportTarget instanceof FileObject && !ignoreReleaseListener) {
							for (ReleaseListener listener : listeners) {
							}
						}
					
						// A failed peer release is only logged. The finally block still forgets
						// the lock, so the map never keeps a peer whose release threw.
						try {
							lockSupportTarget.release();
							String tempAppKey = appKey == null ? "Common" : appKey.getClass().getName();
							TFLog.debug(TFLog.Category.COMMON, "[XFUtil].release(" + tempAppKey + "," + filePath + ") OK");	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						} catch (IOException e) {
							String tempAppKey = appKey == null ? "Common" : appKey.getClass().getName();
							TFLog.trace(TFLog.Category.COMMON, "[XFUtil].release(" + tempAppKey + "," + filePath + ") ######## IOException", e);	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						} finally {
							TFLog.debug(TFLog.Category.COMMON, "[XFUtil].release finally action - remove Token");
							String path = getPathForLock(filePath);
							synchronized (lockSupportMap) {
								lockSupportMap.remove(path);
							}
	
							TFLog.debug(TFLog.Category.COMMON, "[XFUtil].release finally action - remove Token");
							// The token map is keyed by getPathForLock as well. removeLockToken
							// derives that key again from filePath.
							XFUtil.removeLockToken(filePath);
							
							// Nos CustomFileSystemInfo 삭제..
							if (HttpUtils.isNosURL(filePath)) {
								CustomFileSystemInfo.removeCustomFileSystemInfo(filePath);
							}
		
							if (!ignoreReleaseListener && lockSupportTarget instanceof FileObject) {
								for (ReleaseListener listener : listeners) {
								}
							}
						}
					}
				} // end of run()
			});
		} // end of method
	} // end of DefaultLockManager
	private static ILockManager defaultLockManager = new DefaultLockManager();	
	/**
	 * The static lock and release entry points go through this field, which starts as the default
	 * manager.
	 */
	private static ILockManager lockManager = defaultLockManager;
	/**
	 * 락 매니저 반환
	 */
	public static ILockManager getLockManager() {
		return lockManager;
	}
	
	/**
	 * Maps a getPathForLock key to a token string. In this class, entries are only removed,
	 * through removeLockToken.
	 */
	private static Map<String, String> lockTokenMap;	
	static {
		lockTokenMap = Collections.synchronizedMap(new HashMap<String, String>());
	}	
	/**
	 * Maps a getPathForLock key to the peer that was locked. A key being present is what hasLock
	 * treats as "locked".
	 */
	static Map<String, LockSupport> lockSupportMap;
	static {
		lockSupportMap = Collections.synchronizedMap(new HashMap<String, LockSupport>());
	}
	
	
	
	public static interface ReleaseListener {
		public boolean preRelease(FileObject file);
		public void postRelease(FileObject file);
	}
	
	public static InputStream getInputStream(XFile file) throws IOException {
		return file.getInputStream();
	}
	
	public static OutputStream getOutputStream(XFile file) throws IOException {
		return file.getOutputStream();
	}
	
	public static boolean smartRenameTo(String srcFilePath, String destFilePath) {
		return smartRenameTo(new File(srcFilePath), new File(destFilePath));
	}

	/**
	 * Tries a plain renameTo first. If that fails, it falls back to copying the content and then
	 * deleting the source.
	 */
	public static boolean smartRenameTo(File srcFile, File destFile) {
		boolean result = srcFile.renameTo(destFile);
		// A directory returns false whatever renameTo did, and is never copied.
		if (srcFile.isDirectory()) {
			return false;
		}
		if (!result) {
			// The copy fallback runs only if the source exists and can be read and written, and
			// the destination is either missing or writable.
			result = srcFile.exists() && srcFile.canRead()
					&& (destFile.exists() ? destFile.canWrite() : true)
					&& srcFile.canWrite();
			if (result) {
				BufferedInputStream input = null;
				BufferedOutputStream output = null;
				InputStream is = null;
				OutputStream os = null;
				try {
					// FileObject sources and destinations are read and written through their own
					// streams instead of FileInputStream or FileOutputStream.
					if (srcFile instanceof FileObject) {
						is = ((FileObject) srcFile).getInputStream();
					} else {
						is = new FileInputStream(srcFile);
					}
					input = new BufferedInputStream(is, 40960);
					if (destFile instanceof FileObject) {
						os = ((FileObject) destFile).getOutputStream();
					} else {
						os = new FileOutputStream(destFile);
					}
					output = new BufferedOutputStream(os, 40960);					
					byte[] buf = new byte[32768];
					int len;
					// The loop stops when read returns 0 or -1.
					while ((len = input.read(buf)) > 0) {
						output.write(buf, 0, len);
					}
					input.close();
					output.close();
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
					// 이미 닫은 스트림은 finally 에서 다시 닫지 않음
					input = null;
					output = null;
					is = null;
					os = null;
					// Plain File objects make delete act on the local path, not on a FileObject
					// subclass.
					File src = new File(srcFile.getAbsolutePath());
					File dest = new File(destFile.getAbsolutePath());
					// If the source cannot be deleted, the copy is deleted (or marked for deletion
					// at exit) and false is returned, so no duplicate is left.
					if (src.delete()) {
						result = true;
					} else {
						dest.delete();
						dest.deleteOnExit();
						result = false;
					}
				} catch (Exception ex) {
					// Any exception during the copy gives false. The finally block closes whatever
					// is still open.
					TFLog.trace(TFLog.Category.COMMON, ex.getMessage(), ex);
					result = false;
				} finally {
					try {
						if (input != null) {
							input.close();
						}
						if (output != null) {
							output.close();
						}
						if (is != null) {
							is.close();
						}
						if (os != null) {
							os.close();
						}
					} catch (IOException e) {
						TFLog.trace(TFLog.Category.COMMON,
								e.getMessage(), e);
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * A file-backed binary is opened in place. Any other binary is first spooled into a temp file
	 * from the session. The caller owns the returned ZipFile.
	 */
	public static ZipFile getOpenXmlZipFile(RoBinary binary, DocumentSession session) throws IOException{
		File file;
		if(binary instanceof FileRoBinary){
			file = ((FileRoBinary)binary).getFile();
		}else{
			InputStream is = binary.createInputStream();
			file = session.createTempFile("zip");
			FileOutputStream fos = new FileOutputStream(file);
			IoUtil.copy(is, fos);
			fos.close();
			is.close();
		}
		return new ZipFile(file);
	}
	
	
	public static void removeLockToken(String filePath) {
		String key = XFUtil.getPathForLock(filePath);
		synchronized (lockTokenMap) {
			lockTokenMap.remove(key);
		}
	}		
	/**
	 * Returns the peer only if it implements LockSupport, otherwise null. A null here makes lock
	 * return false.
	 */
	public static LockSupport getLockSupportObject(XFile xfile) {
		if (xfile.getPeer() instanceof LockSupport) {
			return (LockSupport) xfile.getPeer();
		} else {
			return null;
		}
	}
	
	public static boolean lock(Object appKey, XFile xfile) throws IOException {
		return lockManager.lock(appKey, xfile);
	}
	/**
	 * Always passes false as the third argument.
	 */
	public static void release(Object appKey, String path) throws IOException {
		lockManager.release(appKey, path, false);
	}
	
	public static final String getAbsolutePath(String absPath) {
		if (HttpUtils.isURL(absPath)) {
			absPath = HttpUtils.getURLCuttedUserInfo(absPath);
		} else if (absPath.startsWith("file:")) { //$NON-NLS-1$

			for (int i = "file:".length(), cnt = absPath.length() - "file:".length(); i < cnt; i++) { //$NON-NLS-1$
				if (absPath.charAt(i) != '/') { //$NON-NLS-1$
					absPath = absPath.substring(i);
					absPath = new File(absPath).getAbsolutePath();
					break;
				}				
			}
		}
		return absPath;
	}		
	@Deprecated
	public static byte[] readAll(InputStream in) throws IOException {
		byte[] buffer = new byte[40960];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int count;
			while ((count = in.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
			}
		} finally {
			baos.close();
		}
		return baos.toByteArray();
	}
	
	/**
	 * Always returns an array of exactly size bytes. If the stream ends early, the bytes not
	 * filled stay zero. A size of 0 returns an empty array without reading.
	 */
	public static byte[] readAll(InputStream in, int size) throws IOException {
		byte[] buffer = new byte[size];
		for (int offset = 0, count; offset < buffer.length;) {
			count = in.read(buffer, offset, buffer.length - offset);
			if (count == -1) {
				break;
			}
			offset += count;
		}
		return buffer;
	}
	
	public static void writeAll(XFile file, byte[] buffer) throws IOException {
		// The stream is closed after the single write, which finishes the XFile output.
		OutputStream out = file.getOutputStream();
		out.write(buffer);
		out.close();
	}
	public static final boolean hasLock(LockSupport support) {
		// The peer must also be a FileObject, or the cast throws ClassCastException.
		String key = XFUtil.getPathForLock(((FileObject)support).getAbsolutePath());
		if (lockSupportMap.containsKey(key)) {
			return true;
		} else {
			return false;
		}
	}
	public static final boolean hasLock(String absPath) {
		// No getAbsolutePath step happens here, so the caller must pass a path already in the form
		// that lock used.
		String key = XFUtil.getPathForLock(absPath);
		if (lockSupportMap.containsKey(key)) {
			return true;
		} else {
			return false;
		}
	}
	

	public static String getPathForLock(String path) {
		String result = path;
		if (HttpUtils.isURL(path)) {
			String[] tempTokens = path.split("\\x2F"); //$NON-NLS-1$
			if (tempTokens.length > 3) {
				result = "/" + path.substring(path.indexOf(tempTokens[3])); //$NON-NLS-1$
			}			
		} else if(!path.startsWith("/")){ //$NON-NLS-1$
			// A relative or drive path that does not start with '/' gets every '/' turned into the
			// platform separator. Paths starting with '/' keep their slashes.
			String sep = new String(new char[]{File.separatorChar});
			result = path.replace("/", sep); //$NON-NLS-1$
		}
		
		// token string 을 decode 해서 비교
		try {
			// URLDecoder also turns '+' into a space. Malformed escapes are logged and the
			// undecoded string is kept.
			result = URLDecoder.decode(result, "UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException will never be thrown.
			TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
		} catch (Exception e) {
			TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
		}
		
		// webdav 경로의 경우 중간 노드도 소문자로 변환
		if (result.startsWith("/webdav/")) { //$NON-NLS-1$
			String tempEy = ""; //$NON-NLS-1$
			// split drops empty trailing parts, so a trailing '/' is lost when the path is rebuilt
			// below.
			String[] splits = result.split("/"); //$NON-NLS-1$
						
			// drive key 생성
			if ((result.endsWith("/") && splits.length > 3)
					|| (!result.endsWith("/") && splits.length > 2)) {
				// key - 마지막 ';' 뒤의 값을 사용
				tempEy = splits[2];
				int beginIndex = tempEy.lastIndexOf(";"); //$NON-NLS-1$
				if (beginIndex >= 0) {
					tempEy = tempEy.substring(beginIndex + 1, tempEy.length());
				}
			}
			
			String lowerPath = ""; //$NON-NLS-1$						
			for (int i = 1; i < splits.length; i++) {
				String s = splits[i];
				if (i == 2) { // key 값을 응용해서..
					lowerPath += "/" + tempEy; //$NON-NLS-1$
				} else {
					lowerPath += "/" + s; //$NON-NLS-1$
				}
			}
			// The whole rebuilt path is lowercased, not only the drive part.
			result = lowerPath.toLowerCase();
		}
		
		return result;
	}
	
	/**
	 * Encode string(url) if not encoded.
	 */
	public static final String encodePathIfNotEncoded(String filePath) throws UnsupportedEncodingException {
		
		String prefixPath = ""; //$NON-NLS-1$
		String restPath = ""; //$NON-NLS-1$		
		if (filePath.startsWith("http://") //$NON-NLS-1$
				|| filePath.startsWith("https://")) { //$NON-NLS-1$
			filePath = HttpUtils.getURLCuttedUserInfo(filePath);
			try {
				URL url = new URL(filePath);
				String path = url.getPath();
				prefixPath = url.getProtocol() + "://" +  //$NON-NLS-1$
					url.getHost() + 
					((url.getPort() > 0 && url.getPort() != 80) ? ":" + url.getPort() : ""); //$NON-NLS-1$ //$NON-NLS-2$
				filePath = path;
				if(url.getQuery() != null)
				restPath = url.getQuery();
				if (!path.startsWith("/")) { //$NON-NLS-1$
					prefixPath += "/"; //$NON-NLS-1$
				}
				
			} catch (MalformedURLException e) {
				TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
			}
		}
		
		// StringTokenizer skips empty parts, so "a//b" becomes "a/b". A segment containing '%' is
		// taken as already encoded and kept as it is.
		StringTokenizer tokenizer = new StringTokenizer(filePath, "/"); //$NON-NLS-1$
		StringBuffer sb = new StringBuffer();
		
		if(filePath.startsWith("/")) //$NON-NLS-1$
			sb.append("/"); //$NON-NLS-1$
		
		while (tokenizer.hasMoreTokens()) {
			String str = tokenizer.nextToken();
			if(str.indexOf("%") < 0) //$NON-NLS-1$
				sb.append(URLEncoder.encode(str, "UTF-8")); //$NON-NLS-1$
			else
				sb.append(str);
			if (tokenizer.hasMoreTokens())
				sb.append("/"); //$NON-NLS-1$
		}
		
		
		String encodedPath = sb.toString();
		
		// The trailing '/' that tokenizing dropped is added back.
		if(filePath.endsWith("/") && !encodedPath.endsWith("/"))
			encodedPath = encodedPath + "/";
		// These two steps turn URLEncoder's '+' (space) into "%20". "%2B" is turned into '+'
		// only afterwards, so a literal plus stays a plus. A '+' or "%2B" at position 0 is not
		// replaced, since the test is "> 0".
        if(encodedPath.indexOf("+") > 0)
            encodedPath = encodedPath.replaceAll("\\+", "%20");
		if(encodedPath.indexOf("%2B") > 0)
			encodedPath = encodedPath.replaceAll("%2B", "\\+");
		if(restPath != null && !restPath.equals(""))
			encodedPath = new StringBuilder().append(encodedPath).append("?").append(restPath).toString();
		return prefixPath + encodedPath;
	}
	
	/**
	 * Copies until read returns a negative count. Neither stream is flushed or closed.
	 */
	public static void copy(InputStream is, OutputStream os) throws IOException {
		
		byte[] buf = new byte[40960];
		
		for(;;) {
			int s = is.read(buf);
			if(s < 0) {
				break;
			}

			os.write(buf, 0, s);
		}
	}
	
	
	public static RoBinary getRoBinary(XFile xfile, DocumentSession sess){
		RoBinary rst;
		FileObject fo = xfile.getPeer();
		// A local peer is wrapped as a file-backed binary without copying. Any other peer is read
		// fully into a binary owned by the session.
		if(fo instanceof LocalPeerFileObject){
			LocalPeerFileObject lfo = (LocalPeerFileObject)fo;
			rst = RoBinary.createFileRoBinary(new File(lfo.getLocalFilePath()));
		}else{
			try{
				InputStream is = xfile.getInputStream();
				rst = RoBinary.copyFrom(is, sess, null);
				is.close();
			}catch(IOException e){
				// An IOException while copying is rethrown unchecked, so callers get no checked
				// exception.
				throw new RuntimeException(e);
			}
		}
		return rst;
	}
	/**
	 * One worker thread runs queued releases one at a time, in the order they were submitted,
	 * after release has returned.
	 */
	private static final ExecutorService releaseExecutor = Executors.newSingleThreadExecutor();
	public static ExecutorService getExecuterService(){
		return releaseExecutor;
	}
	/**
	 * Path 에서  디렉토리와 파일 이름을 분리 해 냄
	 * 	- 0번째 : 디렉토리 이름
	 * 	- 1번째 : 파일 이름
	 * @param path 분리할 경로
	 * @return 디렉토리 이름과 파일 이름의 배열
	 */
	public static final String[] splitPath(String path) {
		// Scans backwards until it meets the first separator. The separator and everything before
		// it form the directory, and what follows is the name. For example, "a/b/c.txt" gives
		// ["a/b/", "c.txt"]. With no separator the result is ["", path], and a trailing separator
		// gives an empty name.
		final int LENGTH = path.length();
		StringBuffer sb1 = new StringBuffer(LENGTH);
		StringBuffer sb2 = new StringBuffer(LENGTH);
		boolean isDirectory = false;
		for (int i = LENGTH - 1; i >= 0; i--) {
			char ch = path.charAt(i);
			if(isDirectory == false && (ch == '/' || ch == '\\')) {
				isDirectory = true;
			} 
			if (isDirectory == false) {
				sb2.insert(0, ch);
			} else {
				sb1.insert(0, ch);
			}
		}
        return new String[] {sb1.toString(), sb2.toString()};
	}
	
}
// End of XFUtil Class
