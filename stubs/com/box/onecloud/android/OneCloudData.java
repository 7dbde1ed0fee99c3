/*
 * Stand-in for OneCloudData of the Box OneCloud Android SDK (outside code that is not served by
 * Maven Central). In the SDK the object comes from the Box application and reads, writes and
 * uploads the Box file over IPC. This stand-in carries a file name and a local content file; there
 * is no Box application behind it, so an upload always reports onError. Only the members that the
 * project calls are here.
 */
package com.box.onecloud.android;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OneCloudData implements Parcelable {

    /** Told how an upload went. */
    public interface UploadListener {
        void onProgress(long transferred, long total);

        void onComplete();

        void onError();
    }

    public static final Parcelable.Creator<OneCloudData> CREATOR = new Parcelable.Creator<OneCloudData>() {
        public OneCloudData createFromParcel(Parcel in) {
            return new OneCloudData(in.readString(), in.readString());
        }

        public OneCloudData[] newArray(int size) {
            return new OneCloudData[size];
        }
    };

    private final String fileName;

    private final String contentPath;

    /**
     * @param fileName the name of the Box file.
     * @param contentPath the local file that holds its content.
     */
    public OneCloudData(String fileName, String contentPath) {
        this.fileName = fileName;
        this.contentPath = contentPath;
    }

    public String getFileName() {
        return fileName;
    }

    /** The content file must exist; the callers handle no checked exception here. */
    public InputStream getInputStream() {
        try {
            return new FileInputStream(new File(contentPath));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public OutputStream getOutputStream() {
        try {
            return new FileOutputStream(new File(contentPath));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** No Box application is present: the upload fails. The Box application is reached through its service. */
    public void uploadNewFile(String name, UploadListener listener) throws RemoteException {
        listener.onError();
    }

    /** No Box application is present: the upload fails. */
    public void uploadNewVersion(UploadListener listener) throws RemoteException {
        listener.onError();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(fileName);
        out.writeString(contentPath);
    }
}
