/*
 * Static, synchronized registry from image index to URI, with separate maps for bullet images and
 * other images. register keeps the first URI given for an index and ignores later ones.
 * isRegistered answers false until enable has been called, while getURI looks up the map
 * regardless of that flag.
 */
package com.tf.show.common.image;

import java.net.URI;
import java.util.HashMap;

public final class ImageRegistry {

    static HashMap<Integer, URI> blipMap = new HashMap<Integer, URI>();
    static HashMap<Integer, URI> bulletMap = new HashMap<Integer, URI>();
    
    static boolean enabled;
    
    public synchronized static void register(int index, URI uri, boolean isBullet) {
        HashMap<Integer, URI> map = isBullet ? bulletMap : blipMap;
        
        if(!map.containsKey(index)) {
            map.put(index, uri);
        }
    }
    
    public synchronized static boolean isRegistered(int index, boolean isBullet) {
        if(!enabled) {
            return false;
        }
        HashMap<Integer, URI> map = isBullet ? bulletMap : blipMap;
        
        return map.containsKey(index);
    }
    
    public synchronized static URI getURI(int index, boolean isBullet) {
        HashMap<Integer, URI> map = isBullet ? bulletMap : blipMap;
        
        return map.get(index);
    }
    
    public synchronized static void enable() {
        enabled = true;
    }
}
