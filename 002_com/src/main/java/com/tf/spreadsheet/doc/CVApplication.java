/*
 * Keeps a static registry of named application objects plus one current instance in APPLICATION,
 * and gives each instance a list of contexts, shared key data, and lazily resolved encoding and
 * collator. getStaticApplication makes sure the current instance is the one with the fixed name,
 * reusing a registered instance through getInstance(String) or creating and registering one.
 * setApplication can point the current instance at any object and registers it if it is new.
 * Registry access runs under the class monitor, which the synchronized block and the static
 * synchronized methods share.
 */
package com.tf.spreadsheet.doc;

import com.tf.common.i18n.TFCharset;
import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.util.Collator;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class CVApplication implements CVEventListener {

	/**
	 * Read without a lock on the fast path of getStaticApplication, so it is volatile to publish a
	 * newly assigned instance to other threads.
	 */
	protected static volatile CVApplication APPLICATION = null;
	
	protected CVContext activeCotext;
	
	protected ArrayList contexts = new ArrayList(); 
	
	/**
	 * Registry of every instance handed out, searched by name in getInstance(String) and by equals
	 * in setApplication.
	 */
	protected volatile static ArrayList instances = new ArrayList();
	
    private Map applicationContext = new Hashtable();
    
    protected Runnable exitHook = null;
    
    private String encoding = null;
    
    protected String name;
    
    private static Collator collator;
    
    public CVApplication(String appName){
        name = appName;
    }
    
	/**
	 * @return the application named "CMCalc"
	 */
	public static CVApplication getStaticApplication() {
		
		// Only one instance named "CMCalc" is kept.
		
		if(APPLICATION == null || !(APPLICATION.name.equals("CMCalc"))) {
		    // The second check runs under the same monitor that guards the registry, so concurrent
		    // first callers share one registered instance rather than each creating one.
		    synchronized(CVApplication.class){
	            if(APPLICATION == null || !(APPLICATION.name.equals("CMCalc"))) {
	                APPLICATION = getInstance("CMCalc");
	            }
	        }
		}
		return APPLICATION;
	}
	
	/**
	 * @param application The application to set.
	 */
	public static synchronized void setApplication(CVApplication application) {
		// equals is not overridden in this class, so unless a subclass overrides it the registry
		// check below compares identity.
		if(application != APPLICATION) {
			boolean found = false;
			for(int x=0; x<instances.size(); x++) {
				if(((CVApplication)instances.get(x)).equals(application)) {
					found = true;
					break;
				}
			}
			
			if(!found) {
				instances.add(application);
			}
			APPLICATION = application;
		}
	}
    
    public static Collator getCollator(){
        // Built once on first call from the UI locale at that moment; later locale changes do not
        // reach the cached collator.
        if(collator == null){
            collator = Collator.getInstance(TFLocale.getUILocale());
        }
        return collator;
    }
	
    /**
     * @return
     */
    public static CVApplication getInstance(){
        return APPLICATION;
    }
    
    /**
     * @param id
     * @return
     */
    private static synchronized CVApplication getInstance(String id){
        CVApplication app;
        // The first instance with a matching name wins; only when none matches is a new one
        // created and added to the registry.
        for(int i=0, size=instances.size(); i<size; i++){
            app = (CVApplication)instances.get(i);
            if(app.name.equals(id)){
                return app;
            }
        }
        app = new CVApplication(id);
        instances.add(app);
        return app;
    }
    
    /**
     * @param key
     * @return
     */
    public final Object getContextData(Object key){
        return applicationContext.get(key);
    }
    
	/**
	 * @return
	 */
	public final CVContext getActiveContext() {
		return activeCotext;
	}
	
    /**
     * @param context
     */
    public final void addContext(CVContext context){
        contexts.add(context);
        // The most recently added context becomes the active one.
        activeCotext = context;
    }
	
	/**
	 * @return
	 */
	public final int getContextCount() {
		return contexts.size();
	}
	
	/**
	 * @param index
	 * @return
	 */
	public final CVContext getContext(int index) {
		return (CVContext)contexts.get(index);
	}

    public void propertyChange(PropertyChangeEvent evt) {}
    
    /**
     * @return
     */
    public final String getEncoding(){
    	// Derived from the application locale's default charset on first use; calling
    	// setEncoding(null) makes the next call derive it again.
    	if(encoding == null) {
    		encoding = TFCharset.getDefaultCharset(TFLocale.getApplicationLocale()).getName();
    	}
        return encoding;
    }
    
    /**
     * @param encoding
     */
    public final void setEncoding(String encoding){
        this.encoding = encoding;
    }

    public String getDefaultDirectory() {
        return null;
    }

	/**
	 * Returns the same fixed width for any font, including null.
	 */
	public double getAverageCharacterWidth(CellFont cellFont) {
		return 9;
	}

	public double getCharacterWidth(CellFont cellFont) {
		return 9;
	}

	public static Dimension getOrgChartSizeOfChartSheet() {
		return new Dimension(800, 600);
	}
}
