/*
 * Gives DownloadAction an input stream for one online document. The document type is taken from
 * the path prefix before the first colon. An export URL is then built from the entry's content
 * URL. Spreadsheets go through the spreadsheet service with the host rewritten, and all other
 * types go through the docs service. Service, socket and other errors are rethrown as
 * OnlineException with codes 404, 1 and 0.
 */
package com.tf.thinkdroid.manager.action.online.google;

import com.tf.gdata.client.GoogleService;
import com.tf.gdata.client.docs.DocsService;
import com.tf.gdata.client.http.GoogleGDataRequest;
import com.tf.gdata.client.spreadsheet.SpreadsheetService;
import com.tf.gdata.util.ServiceException;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.google.GoogleFile;

import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public final class GoogleDownloadAction extends DownloadAction
{
    
    private DocsService docsService;
    private SpreadsheetService spreadsheetService;

    public GoogleDownloadAction(DocsService docsService, SpreadsheetService spreadsheetService)
    {
        this.docsService = docsService;
        this.spreadsheetService = spreadsheetService;
    }
    

    @Override
    protected final ArrayList<IFile> getListFiles(IFile parent)
    {
        // Returns null instead of a list of children.
        return null;
    }
    

    @Override
    protected final InputStream getInputStream(IFile file) throws OnlineException
    {
        GoogleFile src = (GoogleFile)file;
        
        // This call sits outside the try block, so a path without a colon raises
        // IllegalStateException to the caller rather than an OnlineException.
        String docType = getDocType(src);
        String docUrl = src.entry.content;
        String downUrl = null;
        if(docType.equalsIgnoreCase("spreadsheet")) 
        {
            // For a spreadsheet, the host docs.google.com is swapped for spreadsheets.google.com.
            // Then "&exportFormat=xls&format=xls" is appended, which relies on the content URL
            // already carrying a query string.
            docUrl = docUrl.replace("docs.google.com", "spreadsheets.google.com");
            downUrl = docUrl + "&exportFormat=" + "xls";
            downUrl = downUrl + "&format=" + "xls";
        } 
        else if (docType.equalsIgnoreCase("pdf")) 
        { 
            // PDF
            downUrl = src.entry.content;
        } 
        else 
        { // docs and presentation
            // For example, "presentation" maps to "pptx" and yields
            // "...&exportFormat=pptx&format=pptx". A type missing from the map is concatenated as
            // the text "null".
            String docExt = GoogleActionConstants.docTypeToExtMap.get(docType);
            downUrl = docUrl + "&exportFormat=" + docExt;
            downUrl = downUrl + "&format=" + docExt;
        }
        try 
        {
            // check document type
            // spreadsheet doc type start with "spreadsheet:"
            GoogleGDataRequest request;
            InputStream is = null;
            boolean retryQuery = false;
            // Spreadsheets are recognised by prefix here, while the URL branch above compared the
            // whole type ignoring case.
            if(getDocType(src).startsWith("spreadsheet")) 
            {
                request = spreadsheetService.createRequest(GoogleGDataRequest.RequestType.QUERY, 
                        new URL(downUrl), null);
                retryQuery = false;
                spreadsheetService.setTimeouts(request, 20000, 20000);
            } 
            else 
            {
                request = docsService.createRequest(GoogleGDataRequest.RequestType.QUERY, 
                        new URL(downUrl), null);
                // Only docs-service requests are retried.
                retryQuery = true;
                docsService.setTimeouts(request, 20000, 20000);
            }
            is = GoogleService.getStreamFromRequest(request);
            // When the first attempt returns no stream, the same request is read once more; a
            // second null is returned as is.
            if(retryQuery && is == null){
                is = GoogleService.getStreamFromRequest(request);
            }
            return is;
            
        } 
        catch (ServiceException e) 
        {
            e.printStackTrace();
            throw new OnlineException(404);
        } 
        catch (SocketTimeoutException e)
        {
            e.printStackTrace();
            throw new OnlineException(1);
        }
        catch (SocketException e)
        {
            e.printStackTrace();
            throw new OnlineException(1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new OnlineException(0);
        }
    }
    
    
    
    /**
     * Returns the part of the path before the first colon, so "spreadsheet:key1" gives
     * "spreadsheet".
     */
    private static String getDocType(GoogleFile googleFile) 
    {
        String resourceId = googleFile.getPath();
        int pos = resourceId.indexOf(':');
        if (pos < 0) 
        {
            throw new IllegalStateException("invalid resourcd id: " + resourceId);
        }
        String docType = resourceId.substring(0, pos);
        return docType;
    }
    
}
