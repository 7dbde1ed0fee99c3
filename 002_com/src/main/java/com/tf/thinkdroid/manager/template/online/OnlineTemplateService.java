/*
 * Fetches template category and template lists as JSON from the server for one of three modules,
 * and hands the parsed results to TemplateDownloadActivity. Each request builds a URL from a base
 * path plus a TEMPLATE_MODULE query and runs a JSONTask off the UI thread. The resulting
 * JSONObject, or null on failure, goes through a Handler to a parser. Categories are ordered by
 * their sort value and passed to updateCategoryByModuleChanged. Templates become a list headed by
 * a combined entry and are passed to updateTemplateListByCategoryChanged.
 */
package com.tf.thinkdroid.manager.template.online;

import com.tf.thinkdroid.manager.ManagerEnvironment;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineTemplateService {
    /**
     * Query strings indexed by module number: 0 is write, 1 calc and 2 show, matching the three
     * show...Categories methods. Any other index throws ArrayIndexOutOfBoundsException while the
     * URL is built.
     */
    public static final String[]    TEMPLATE_MODULE = {"?module=write", "?module=calc", "?module=show"};
    private MessageHandler          msgHandler;
    private TemplateDownloadActivity    activity;
    
    public OnlineTemplateService(TemplateDownloadActivity activity) {
        this.activity = activity;
        this.msgHandler = new MessageHandler(activity);
    }
    
    /**
     * Fetches one URL, params[0], with a GET and parses the whole body as a single JSON object.
     * Callers subclass it anonymously and override onPostExecute, which receives null whenever any
     * step fails.
     */
    private class JSONTask extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            HttpClient      client = new DefaultHttpClient();
            InputStream    content = null;
            
            // Both the connect and the read timeout are 5000 ms, so a stalled server ends in the
            // catch branch instead of leaving the task waiting.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 5000);
            
            try {
                HttpGet getRequest = new HttpGet(params[0]);
                getRequest.setHeader("Content-Type", "application/json");
                
                HttpResponse    response = client.execute(getRequest);
                HttpEntity      entity = response.getEntity();
                
                content = entity.getContent();
                return new JSONObject(convertStreamToString(content));
            } catch (Exception e) {
                msgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!activity.isFinishing()) {
                            activity.showDialog(23);
                        }
                    }
                });
                
                Log.e("Error", "getJSONObjectFromServer", e);
            } finally {
                if(content != null) {
                    try {
                        content.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            return null;
        }
    }
    
    /**
     * Rejoins the body line by line in the platform default charset, ending every line with \n. A
     * read error is printed and the text read so far is returned. The stream is left for the
     * caller to close.
     */
    private static String convertStreamToString(InputStream is) {    
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
        StringBuilder   sb = new StringBuilder();
        String          line = null;
        
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return sb.toString();
    }
    
    /**
     * The Handler is created on the calling thread. onPostExecute forwards the parsed object, or
     * null, to showTemplateCategoryList together with the module captured here.
     */
    private void updateTemplateCategoryList(final int module) {
        String             url = ManagerEnvironment.resolveServerUrl("http://templates.example:8888/api/getCatList") + TEMPLATE_MODULE[module];
        final Handler  handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showTemplateCategoryList(module, (JSONObject) msg.obj);
            }
        };
        
        new JSONTask() {
            @Override
            protected void onPostExecute(JSONObject json) {
                Message msg = new Message();
                msg.obj = json;
                handler.sendMessage(msg);
            }
        }.execute(url);
    }
    
    /**
     * id is the JSON key, later sent back as the catID query value, and name is the label shown on
     * the category's radio button.
     */
    public final class TemplateCategory {
        String    id;
        String       name;
        
        public TemplateCategory(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
    
    public final void showCalcCategories() {
        updateTemplateCategoryList(1);
    }
    
    public final void showShowCategories() {
        updateTemplateCategoryList(2);
    }
    
    /**
     * Each category is placed at the array slot given by its sort field, and the slots are then
     * copied in order. For keys A and B with sort values 1 and 0, the list is B, A. Null input
     * returns with no UI change.
     */
    public final void showTemplateCategoryList(int module, JSONObject jsonCategoryList) {
        if(jsonCategoryList == null) {
            return;
        }
        
        ArrayList<TemplateCategory> categoryList = new ArrayList<TemplateCategory>();
        Iterator<String>              keyIterator = jsonCategoryList.keys();
        TemplateCategory[]       categoryElements = new TemplateCategory[jsonCategoryList.length()];
        
        try {
            while(keyIterator.hasNext()) {
                String         key = keyIterator.next();
                JSONObject  value = jsonCategoryList.getJSONObject(key);
                
                int         sort = value.getInt("sort");
                
                // sort must lie in 0 to key count minus one; otherwise the whole list is rejected
                // and dialog 1 is shown. A repeated sort value overwrites the earlier category and
                // leaves another slot null, which is still copied into the list.
                if(sort < 0 || sort >= categoryElements.length) {
                    throw new JSONException("sort out of range: " + sort);
                }
                
                categoryElements[sort] = new TemplateCategory(key, value.getString("name"));
            }
            
            for(int i = 0; i< categoryElements.length; i++) {
                categoryList.add(categoryElements[i]);
            }
            
            activity.updateCategoryByModuleChanged(module, categoryList);
        } catch (JSONException e) {
            activity.showDialog(1);
            Log.e("TEMPLATE", "getTemplateCategoryList", e);
        }
    }
    
    public final void showWriteCategories() {
        updateTemplateCategoryList(0);
    }
    
    /**
     * Fetches one category's templates for a module. The activity receives a list whose first
     * element stands for all of them. A null or empty category omits catID from the query, and the
     * category text is appended without URL encoding.
     */
    public final void updateTemplateListByCategory(final int module, String category) {
        String url = ManagerEnvironment.resolveServerUrl("http://templates.example:8888/api/getTempletsList") + TEMPLATE_MODULE[module];
        
        if (category != null && category.length() > 0) {
            url += "&catID=" + category;
        }

        final Handler  handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                JSONObject  jsonTemplateList = (JSONObject) msg.obj;
                
                if(jsonTemplateList == null) {
                    return;
                }
                
                ArrayList<OnlineTemplate>   serverTemplateList = new ArrayList<OnlineTemplate>();
                Iterator<String>              keyIterator = jsonTemplateList.keys();
                // This combined entry is index 0 of the result. It starts as installed with size
                // 0, and it becomes not installed as soon as any template lacks its local file.
                // The activity treats a click on position 0 as download all.
                OnlineTemplate                  totalTemplate = new OnlineTemplate(module, "", 0, "", "", "", "", true);
                
                serverTemplateList.add(totalTemplate);
                
                try {
                    OnlineTemplate[]        jsonArrayElements = new OnlineTemplate[jsonTemplateList.length()];
                    long                                totalSize = 0;
                    
                    while(keyIterator.hasNext()) {
                        String         key = keyIterator.next();
                        JSONObject  value = jsonTemplateList.getJSONObject(key);
                        
                        // The local path is the template root, then the module folder, then a
                        // folder named after the file name taken from download_url, holding a file
                        // of that same name. For a URL ending in a.doc this gives .../a.doc/a.doc,
                        // and whether that file exists sets the installed flag.
                        String    localFilePath = FileUtils.getTemplateRootDir() + OnlineTemplate.TEMPLATE_FOLDER[module] + FileUtils.getFileNameFromPath(value.getString("download_url")) + "/" + FileUtils.getFileNameFromPath(value.getString("download_url"));
                        File                                localTemplate = new File(localFilePath);
                        OnlineTemplate          serverTemplate = new OnlineTemplate(module, value.getString("title"), value.getLong("size"), value.getString("host"), value.getString("download_url"), value.getString("thumbnail_s"), value.getString("thumbnail_b"), localTemplate.isFile());
                        
                        int         sort = value.getInt("sort");
                        
                        if(sort < 0 || sort >= jsonArrayElements.length) {
                            throw new JSONException("sort out of range: " + sort);
                        }
                        
                        jsonArrayElements[sort] = serverTemplate;
                        // The combined entry's size becomes the sum of all sizes; for example,
                        // templates of 100 and 250 give 350.
                        totalSize += value.getLong("size");
                        
                        if(!localTemplate.isFile()) {
                            totalTemplate.setInstalled(false);
                        }
                    }
                    
                    for(int i=0; i<jsonArrayElements.length; i++) {
                        serverTemplateList.add(jsonArrayElements[i]);
                    }
                    
                    totalTemplate.setSize(totalSize);
                } catch (JSONException e) {
                    Log.e("Error", "getTemplateListByCategory", e);
                }
                
                activity.updateTemplateListByCategoryChanged(serverTemplateList);
            }
        };
        
        
        new JSONTask() {
            @Override
            protected void onPostExecute(JSONObject json) {
                Message msg = new Message();
                msg.obj = json;
                handler.sendMessage(msg);
            }
        }.execute(url);
    }
}
