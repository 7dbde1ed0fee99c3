package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class MeshManager
{
	public HashMap<String, MeshDesc> mMapMeshDesc = new HashMap<String, MeshDesc>();
	
	public abstract class MeshDesc
	{
		public Mesh mesh;
		MeshDesc() {}
		abstract Mesh Alloc();
	}
	
	public Context mContext;
	
	public final Mesh getMesh( String name)
	{
		Mesh ret = null;
		try
		{
			MeshDesc desc = mMapMeshDesc.get(name);
			// An unknown name makes desc null; the exception is logged and null is returned.
			if( desc.mesh == null)
			{
				desc.mesh = desc.Alloc();
			}		
			// initialize runs on every lookup, not only on first creation, while the mesh itself is
			// created once and shared.
			desc.mesh.initialize(mContext);
			ret = desc.mesh;
		}
		catch(Exception e)
		{			
			Log.e("MeshManager", "loadMesh()ERROR:" + e.getMessage());
			ret = null;
		}
		return ret;
	}


}
