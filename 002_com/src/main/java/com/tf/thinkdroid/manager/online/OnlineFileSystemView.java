/*
 * Lists online directories through a two-level static cache shared by every instance, guarded by
 * lock. listFilesCache maps a parent's cache id to its children's ids, and fileCache maps ids to
 * IFile objects. listFiles answers from the cache when the parent is known and no refresh is
 * requested, firing the started and finished events itself. Otherwise it runs a subclass-created
 * ListFilesAction on a background thread with this object as listener. Either way the results
 * reach listFilesFinished, which records them, applies the filter and forwards them to callBack.
 */
package com.tf.thinkdroid.manager.online;

import com.tf.common.net.login.AbstractLogin;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.IFileSystemView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The abstract implementation of IFileSystemView
 */
public abstract class OnlineFileSystemView implements ListFilesAction.ListFilesListener,
        IFileSystemView {
    protected IFile parent;
    protected IFileFilter filter;
    /**
     * When true, the next listing skips the cache and replaces the parent's cached child list. It
     * is reset once a listing with a non-null file list finishes.
     */
    protected boolean refresh = false;
    protected ListFilesAction.ListFilesListener callBack;  // object which listen the event
    // Cache for files
    public static HashMap<String, ArrayList<String>> listFilesCache;
    public static HashMap<String, IFile> fileCache;
    protected static final Object lock = new Object();

    // ///////////////////////////////////////////////////////////////////////////
    //
    // implementation
    //
    // ///////////////////////////////////////////////////////////////////////////
    public OnlineFileSystemView(ListFilesAction.ListFilesListener callBack) {
        // The maps are created only when missing, so cached entries survive new instances, and the
        // maps come back empty after clearCache.
        this.callBack = callBack;
        if (listFilesCache == null) {
            listFilesCache = new HashMap<String, ArrayList<String>>();
        }
        if (fileCache == null) {
            fileCache = new HashMap<String, IFile>();
        }
    }

    /**
     * Once this runs, cacheFile, removeCacheFile and removeCacheFileFrom do nothing until a
     * new instance is created. The read paths check for null.
     */
    public synchronized static void clearCache() {
        synchronized (lock) {
            listFilesCache = null;
            fileCache = null;
        }
    }

    public static IFile getFile(String cacheId) {
        synchronized (lock) {
            return (fileCache == null) ? null : fileCache.get(cacheId);
        }
    }

    /**
     * True only when the parent's child list is cached; always false after clearCache.
     */
    private boolean isCached(IFile parent) {
        synchronized (lock) {
            String parentCacheId = getIdForCache(parent);
            return listFilesCache == null ? false :
                            listFilesCache.containsKey(parentCacheId) ;
        }
    }

    /**
     * Cache the IFile to the cache.
     * @param parent
     * @param child
     */
    public final void cacheFile(IFile parent, IFile child) {
        // A null parent is ignored. The child's id is added to the parent's list once, with the
        // list created if needed, and the child object replaces any earlier object under its id.
        if (parent == null) {
            return;
        }

        synchronized (lock) {
            if (listFilesCache == null || fileCache == null) {
                return;
            }
            String parentCacheId = getIdForCache(parent);
            String childCacheId = getIdForCache(child);

            ArrayList<String> childCacheIds;

            if (listFilesCache.containsKey(parentCacheId)) {
                childCacheIds = listFilesCache.get(parentCacheId);
            } else {
                childCacheIds = new ArrayList<String>();
            }

            if (!childCacheIds.contains(childCacheId)) {
                childCacheIds.add(childCacheId);
            }

            listFilesCache.put(parentCacheId, childCacheIds);
            fileCache.put(childCacheId, child);
        }
    }
       
    public abstract ListFilesAction createListFilesAction(AbstractLogin login);
    public abstract String getIdForCache(IFile parent);
    public abstract String getTag();

    /*
     * (non-Javadoc)
     *
     * @see com.tf.thinkdroid.manager.file.IFileSystemView#listFiles(com.tf.thinkdroid
     * .manager.file.IFile,
     * com.tf.thinkdroid.manager.file.IFileFilter)
     */
    public final void listFiles(IFile parent, IFileFilter filter) {
        this.parent = parent;
        this.filter = filter;

        // The cached path runs synchronously on the caller's thread while holding lock.
        // listFilesFinished takes the same lock again, which Java monitors allow.
        if (refresh == false && isCached(parent)) {
            synchronized (lock) {
                // 1. started
                ListFilesEvent event = new ListFilesEvent(this.parent, this.filter);
                listFilesStarted(event);
                // 2. finished
                ArrayList<IFile> files = new ArrayList<IFile>();
                String cacheId = this.getIdForCache(parent);
                ArrayList<String> cachedChildIDs = listFilesCache.get(cacheId);
                // Children come back in the order their ids were first cached.
                for (int i = 0; i < cachedChildIDs.size(); i++) {
                    String fileID = cachedChildIDs.get(i);
                    files.add(fileCache.get(fileID));
                }
                event = new ListFilesEvent(this.parent, this.filter);
                event.files = files;
                listFilesFinished(event);
            }
        } else {
            // The action uses the login of the service registered under this view's tag, and it
            // reports back through this object's listener methods.
            OnlineService onlineService = OnlineService.getService(getTag());
            AbstractLogin login = onlineService.getLogin() ;
            ListFilesAction listFilesAction = createListFilesAction(login);
            listFilesAction.setParent(parent);
            listFilesAction.setFileFilter(filter);
            listFilesAction.addListFilesListener(this);

            FileActionAdapter.createOnBackgroundThread(listFilesAction).start();
        }
    }

    public final void listFilesFailed(ListFilesEvent result, int reason) {
        this.callBack.listFilesFailed(result, reason);
    }

    public final void listFilesFinished(ListFilesEvent result) {
        synchronized (lock) { // cacheFile() and this method are must be synchronized.
            ArrayList<IFile> files = result.files;

            // A null list returns before refresh is cleared and before the callback is notified.
            if (files == null) { // nothing was listed
                return;
            }

            // remove the parent from the cache
            if (this.refresh == true) {
                String updateCacheID = this.getIdForCache(this.parent);
                if (listFilesCache != null &&
                        listFilesCache.containsKey(updateCacheID)) {
                    listFilesCache.remove(updateCacheID);
                }
            }

            // cache parent
            IFile parent = this.parent;
            if (parent != null) {
                synchronized (lock) {
                    if (listFilesCache != null && fileCache != null) {
                        String parentCacheId = getIdForCache(parent);
                        // An existing entry is left untouched, so replaying a cached listing does
                        // not rewrite the cache.
                        if (!listFilesCache.containsKey(parentCacheId)) {
                            ArrayList<String> childIDs = new ArrayList<String>();
                            for (int i = 0; i < files.size(); i++) {
                                IFile file = files.get(i);
                                String cacheId = getIdForCache(file);
                                childIDs.add(cacheId);

                                fileCache.put(cacheId, file);
                            }

                            fileCache.put(parentCacheId, parent);
                            listFilesCache.put(parentCacheId, childIDs);
                        }
                    }
                }
            }

            this.refresh = false;

            // remove RemoteFile not matched with filter
            if (filter == null) {
                callBack.listFilesFinished(result);
            } else {
                ArrayList<IFile> matchedItems = new ArrayList<IFile>();
                for (int i = 0; i < files.size(); i++) {
                    if (filter.accept(files.get(i))) {
                        matchedItems.add(files.get(i));
                    }
                }
                result.files = matchedItems;
                callBack.listFilesFinished(result);
            }
        }
    }

    public final void listFilesStarted(ListFilesEvent result) {
        callBack.listFilesStarted(result);
    }

    /**
     * Progress updates pass through only for files the current filter accepts.
     */
    public final void listFilesUpdated(ListFilesEvent result) {
        IFile file = result.lastUpdatedFile;
        if (filter == null || filter.accept(file)) {
            callBack.listFilesUpdated(result);
        }
    }

    /**
     * Removes the file's object and removes its id from its parent's child list. The parent's own
     * entry, and any child list cached under the file's own id, remain.
     */
    public final void removeCacheFile(IFile f) {
        synchronized (lock) {
            if (listFilesCache == null || fileCache == null) {
                return;
            }
            String parentCacheId = this.getIdForCache(f.getParentIFile());
            String cacheId = this.getIdForCache(f);
            this.fileCache.remove(cacheId);
            if (this.listFilesCache.containsKey(parentCacheId)) {

                ArrayList<String> childIDs = this.listFilesCache.get(parentCacheId);
                childIDs.remove(cacheId);
            }
        }
    }

    /**
     * Removes the id only from the given parent's child list. The file object stays in fileCache,
     * so getFile still returns it.
     */
    public final void removeCacheFileFrom(IFile f, IFile from) {
        synchronized (lock) {
            if (listFilesCache == null) {
                return;
            }
            String parentCacheId = this.getIdForCache(from);
            String cacheId = this.getIdForCache(f);

            ArrayList<String> childIDs = this.listFilesCache.get(parentCacheId);
            if (childIDs != null) {
                childIDs.remove(cacheId);
            }
        }
    }

    /**
     * Takes effect on the next listFiles call.
     */
    public final void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
