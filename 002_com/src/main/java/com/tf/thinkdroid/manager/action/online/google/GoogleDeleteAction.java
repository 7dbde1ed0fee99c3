/*
 * Deletes one online document through the docs service. It fires a start event and builds a delete
 * URL from the entry's resource id. It then sends a DELETE request carrying the entry's Etag and
 * fires an item event on success. It ends with either a finished or a failed event, unless the
 * action was cancelled. Service errors fail with code 404, socket errors with code 1, and other
 * I/O errors or an unsuccessful delete with code 0.
 */
package com.tf.thinkdroid.manager.action.online.google;

import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.gdata.client.docs.DocsService;
import com.tf.gdata.client.http.GoogleGDataRequest;
import com.tf.gdata.util.ServiceException;
import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.file.online.google.GoogleFile;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class GoogleDeleteAction extends DeleteAction
{
    private DocsService docsService;
    
    public GoogleDeleteAction(DocsService docsService)
    {
        this.docsService = docsService;
    }
    
    @Override
	public final void doAction()
	{
        boolean deleted = false;
        GoogleFile src = (GoogleFile)srcFile;
        
        fireDeleteStarted(new DeleteEvent(src));
        
        URL deleteUrl = null;
        String resourceId = src.entry == null ? "" : src.entry.resourceId;
        // Keeps only the text after the first colon: "document:abc" becomes "abc". With no colon,
        // indexOf gives -1, so the whole id is kept.
        resourceId = resourceId.substring(resourceId.indexOf(":") + 1);
        String urlStr = ManagerEnvironment.resolveServerUrl("https://docs.google.com/feeds/default/private/full/") + resourceId + "?delete=true";
        try
        {
            deleteUrl = new URL(urlStr);
            
            GoogleGDataRequest request = docsService.createRequest(GoogleGDataRequest.RequestType.DELETE, 
                    deleteUrl, "application/atomsvc+xml;charset=UTF-8");
            // Both timeouts are set to 20000 on this request.
            docsService.setTimeouts(request, 20000, 20000);
            docsService.delete(request, src.entry.Etag);
            DeleteEvent itemEvent = new DeleteEvent(src);
            itemEvent.currentFile = src;
            // The item event fires before the cancellation check, so a cancelled action can still
            // report the deleted item.
            fireDeleteItem(itemEvent);
            deleted = true;
        } 
        catch (ServiceException e)
        {
            e.printStackTrace();
            fireDeleteFailed(new DeleteEvent(src), 404);
            return;
        } 
        catch (SocketTimeoutException e)
        {
            e.printStackTrace();
            fireDeleteFailed(new DeleteEvent(src), 1);
            return;
        }
        catch (SocketException e)
        {
            e.printStackTrace();
            fireDeleteFailed(new DeleteEvent(src), 1);
            return;
        }
        catch (IOException e)
        {
            // No return here, so deleted stays false and control falls through to the failure
            // event with code 0, unless the action is cancelled.
            e.printStackTrace();
        }
        
        // Cancellation is only checked after the request; when cancelled, neither a finished nor a
        // failed event is sent.
        if (isCancelled()) 
        {
            // cancelled: no further event
        } 
        else 
        {
            if (deleted) 
            { 
                // delete success
                fireDeleteFinished(new DeleteEvent(src));
            } 
            else 
            { 
                fireDeleteFailed(new DeleteEvent(src), 0);
            }
        }
		
	}
}
