package com.tf.thinkdroid.manager.template.online;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The list of the templates of one category of the template server. The first entry stands for
 * the whole category; downloading it downloads every template of the list. Templates go to the
 * template folder of their module, each into a folder named as its file, with its thumbnail.
 */
public final class OnlineTemplateAdapter extends BaseAdapter {

    private final TemplateDownloadActivity activity;

    private ArrayList<OnlineTemplate> templates;

    private final MessageHandler msgHandler;

    /**
     * The latest started download; cancelling the progress dialog cancels only this one.
     */
    private DownloadAction currentAction;

    private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            if (currentAction != null) {
                currentAction.cancel();
            }
        }
    };

    public OnlineTemplateAdapter(TemplateDownloadActivity activity, ArrayList<OnlineTemplate> templates) {
        this.activity = activity;
        this.templates = templates;
        this.msgHandler = new MessageHandler(activity);
    }

    public final void setTemplateList(ArrayList<OnlineTemplate> templates) {
        this.templates = templates;
    }

    @Override
    public final int getCount() {
        return templates.size();
    }

    @Override
    public final Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.template_download_item, parent, false);
        }
        OnlineTemplate template = templates.get(position);

        TextView name = (TextView) convertView.findViewById(R.id.template_name);
        if (name != null) {
            name.setText(template.getTitle());
        }
        TextView size = (TextView) convertView.findViewById(R.id.template_size);
        if (size != null) {
            size.setText(Formatter.formatFileSize(activity, template.getSize()));
        }
        final ImageView image = (ImageView) convertView.findViewById(R.id.template_image);
        if (image != null) {
            // The tag is cleared first, so a recycled row drops any thumbnail still loading for
            // its former template.
            image.setTag(null);
            if (position == 0) {
                // The first entry, which downloads the whole list, shows the picture of its module.
                int[] allImages = { R.drawable.template_download_all, R.drawable.template_download_all_calc,
                        R.drawable.template_download_all_show };
                // The module indexes the three pictures: 0 write, 1 calc, 2 show; any other value
                // throws ArrayIndexOutOfBoundsException.
                image.setImageResource(allImages[template.getModule()]);
            } else {
                image.setImageResource(R.drawable.template_default_thumbnail);
            }
            final String thumbnailUrl = template.getSmallThumbnailUrl();
            // Only real templates (position > 0) with an address load a thumbnail; the tag records
            // which address this row now expects.
            if (position > 0 && thumbnailUrl != null && thumbnailUrl.length() > 0) {
                image.setTag(thumbnailUrl);
                loadThumbnail(image, thumbnailUrl);
            }
        }
        // Installed templates show as disabled.
        convertView.setEnabled(!template.isInstalled());
        return convertView;
    }

    /**
     * Loads a thumbnail off the UI thread; a row reused for another template meanwhile keeps its
     * own picture.
     */
    private void loadThumbnail(final ImageView image, final String url) {
        // Created on the UI thread inside getView, so handleMessage runs there and may touch the
        // view.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A null bitmap from undecodable data is dropped; a tag that no longer matches
                // means the row now shows another template.
                if (msg.obj != null && url.equals(image.getTag())) {
                    image.setImageBitmap((Bitmap) msg.obj);
                }
            }
        };
        // One thread per load and nothing is cached, so a row shown again loads its thumbnail
        // again.
        new Thread(new Runnable() {
            public void run() {
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    handler.sendMessage(handler.obtainMessage(0, bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private String getModuleDir(OnlineTemplate template) {
        return FileUtils.getTemplateRootDir() + OnlineTemplate.TEMPLATE_FOLDER[template.getModule()];
    }

    /**
     * Downloads one template into its own folder of the module's template folder.
     */
    public final DownloadAction download(OnlineTemplate template) {
        // Each template gets a folder named after its file name inside its module's folder, e.g.
        // the template root + "/calc/" + the file name.
        String dir = getModuleDir(template) + template.getName();
        FileUtils.ensureDirectory(dir);
        TemplateDownloadAction action = new TemplateDownloadAction();
        action.addDownloadListener(new TemplateDownloadListener(template));
        action.setSrcFile(template);
        action.setDestDir(new LocalFile(dir));
        start(action);
        return action;
    }

    /**
     * Downloads every template of the list (the entries after the first).
     */
    public final DownloadAction downloadAll() {
        // The list needs the first entry plus at least one template.
        if (templates.size() < 2) {
            return null;
        }
        OnlineTemplate all = templates.get(0);
        String dir = getModuleDir(all);
        FileUtils.ensureDirectory(dir);
        TemplateDownloadAction action = new TemplateDownloadAction();
        // The action gets a copy of the whole list, first entry included, so a later
        // setTemplateList does not change what it downloads.
        action.srcLists = new ArrayList<OnlineTemplate>(templates);
        action.isDownloadAll = true;
        action.addDownloadListener(new TemplateDownloadListener(all));
        action.setSrcFile(all);
        action.setDestDir(new LocalFile(dir));
        start(action);
        return action;
    }

    private void start(DownloadAction action) {
        currentAction = action;
        FileActionAdapter.createOnBackgroundThread(action).start();
    }

    /**
     * Shows the progress of a download and refreshes the list when it ends.
     */
    private final class TemplateDownloadListener implements DownloadAction.DownloadListener {
        private final OnlineTemplate template;
        private final PowerManager.WakeLock wakeLock;
        private final MessageHandler.OneLineProgressMsg msg = new MessageHandler.OneLineProgressMsg();

        TemplateDownloadListener(OnlineTemplate template) {
            this.template = template;
            // One wake lock per download, acquired when it is prepared and released in end() when
            // it finishes, fails or is cancelled.
            wakeLock = AndroidUtils.createWakeLock(activity, getClass().getSimpleName());
        }

        private void end() {
            msgHandler.hideOneLineProgressDialog();
            AndroidUtils.releaseWakeLock(wakeLock);
            // The list refresh is posted through the message handler rather than run directly,
            // since the download events may come from the download's thread.
            msgHandler.post(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public void downloadPrepared() {
            AndroidUtils.acquireWakeLock(wakeLock);
            msgHandler.showOneLineProgressDialog(activity.getString(R.string.download), null,
                    template.getTitle(), activity.getString(R.string.msg_download_prepared), cancelListener, true);
        }

        public void downloadStarted(TransferEvent event) {
            msg.progress = 0;
            msg.progressMax = 100;
            msg.progressText = activity.getString(R.string.msg_downloading);
            msgHandler.updateOneLineProgressDialog(msg);
        }

        public void downloading(TransferEvent event) {
            if (event.totalFileCount > 0) {
                // Progress counts files, not bytes: index 1 of 4 files shows 50.
                msg.progress = (int) (100.0f * (event.currentFileIndex + 1) / event.totalFileCount);
                msgHandler.updateOneLineProgressDialog(msg);
            }
        }

        public void downloadFinished(TransferEvent event) {
            // Only the finish of the last file ends the download, e.g. index 3 of 4 files.
            if (event.totalFileCount == event.currentFileIndex + 1) {
                end();
                msgHandler.showToast(R.string.msg_download_completed);
            }
        }

        public void downloadFailed(TransferEvent event, int reason) {
            template.setInstalled(false);
            end();
            // Reason 1 is shown as a refused connection; any other reason as a plain failure.
            msgHandler.showToast(reason == 1 ? R.string.msg_connection_refused : R.string.msg_download_failed);
        }

        public void downloadCancelled(TransferEvent event) {
            template.setInstalled(false);
            end();
            msgHandler.showToast(R.string.msg_download_cancelled);
        }
    }
}
