/*
 * Lists the user's online documents. It fetches the full private document feed through the docs
 * service and wraps each entry in a GoogleFile. Events go to the superclass listeners in this
 * order: started, then either finished with the file list or failed with an error code. A
 * ServiceException on the first fetch triggers exactly one retry. Cancellation after the fetch
 * suppresses both final events.
 */
package com.tf.thinkdroid.manager.action.online.google;

import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.gdata.client.docs.DocsService;
import com.tf.gdata.client.http.GoogleGDataRequest;
import com.tf.gdata.data.BaseEntry;
import com.tf.gdata.data.docs.DocumentListFeed;
import com.tf.gdata.util.ServiceException;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.google.GoogleFile;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class GoogleListFilesAction extends ListFilesAction
{
    private DocsService docsService;
    
    public GoogleListFilesAction(DocsService docsService)
    {
        this.docsService = docsService;
    }
    
    /**
     * Socket errors become OnlineException code 1 and other I/O errors code 0. ServiceException is
     * left to propagate so that doAction can retry.
     */
    private DocumentListFeed<BaseEntry> getFeed() throws ServiceException, OnlineException
    {

        try
        {
            URL feedUri = new URL(ManagerEnvironment.resolveServerUrl("https://docs.google.com/feeds/default/private/full"));
            GoogleGDataRequest request = docsService.createFeedRequest(feedUri);
            // Both timeouts are set to 20000 on the feed request.
            docsService.setTimeouts(request, 20000, 20000);
            DocumentListFeed<BaseEntry> feed = docsService.getFeed(request, null);
            return feed;
        }
        catch (SocketException e)
        {
            throw new OnlineException(1);
        }
        catch (SocketTimeoutException e)
        {
            throw new OnlineException(1);
        }
        catch (IOException e)
        {
            throw new OnlineException(0);
        }
    }

    @Override
    public final void doAction()
    {
        GoogleFile parent = (GoogleFile)this.parent;
        fireListFilesStarted(new ListFilesEvent(parent, filter));
        DocumentListFeed<BaseEntry> feed = null;
        try
        {
            feed = getFeed();
        }
        catch (ServiceException e)
        {
            // The retry runs only for a ServiceException; an OnlineException from the first fetch
            // fails at once below.
            try
            {
                //retry once
                feed = getFeed();
            }
            catch (ServiceException e1)
            {
                // A second ServiceException leaves feed null, which leads to failure code 0
                // further down unless the action was cancelled.
                e1.printStackTrace();
            }
            catch (OnlineException e1)
            {
                e.printStackTrace();
                // The failure code comes from the retry's exception.
                fireListFilesFailed(new ListFilesEvent(parent, filter), e1.errorCode);
                return;
            }
            
        }
        catch (OnlineException e)
        {
            e.printStackTrace();
            fireListFilesFailed(new ListFilesEvent(parent, filter), e.errorCode);
            return;
        }
            
            // When cancelled, no finished or failed event is sent, even if the feed arrived.
            if (isCancelled())
            {
                
            }
            else
            {
                if(feed != null)
                {
                    List<BaseEntry> feeds = feed.getEntries();

                    ArrayList<IFile> files = new ArrayList<IFile>();
                    
                    // Entries are wrapped in feed order; an empty feed still fires finished, with
                    // an empty list.
                    for (int i = 0; i < feeds.size(); i++)
                    {
                        files.add(new GoogleFile(feeds.get(i)));
                    }
                    ListFilesEvent listEvt = new ListFilesEvent(parent, filter);
                    listEvt.files = files;
                    fireListFilesFinished(listEvt);
                }
                else
                {
                    fireListFilesFailed(new ListFilesEvent(parent, filter), 0);
                }
            }
    }
}
