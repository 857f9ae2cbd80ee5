/*
 * Loads a mesh, optionally as an animation of per-frame vertex and normal arrays, from binary raw
 * resources, and reads its colours from a material resource. load either runs the loading inline
 * or hands it to LoadThread: each frame goes through loadFile and loadOBJ, then loadMTL, and then
 * the arrays are copied into direct native-order buffers that callers read through get_vb, get_nb,
 * get_tcb and get_ib. v_vertices and v_normals hold every frame, and _vertices and _normals point
 * at the frame shown now; update and updateToFrame swap that frame in and rebuild the buffers. The
 * translate and rotate methods rewrite the stored frame arrays in place, using a copy of the
 * untouched vertices that is taken the first time a list-based or single-frame rotate method runs.
 */
package com.priletia.clubdevice.renderer;

import android.content.Context;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;

import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

public class Object3D {
	
    static final int FLOAT_SIZE_BYTES = 4;
    static final int SHORT_SIZE_BYTES = 2;
    /**
     * Interleaved layout of eight floats per vertex, 32 bytes: position at float 0, normal at
     * float 3, texture coordinate at float 6.
     */
    static final int TRIANGLE_VERTICES_DATA_STRIDE_BYTES = 8 * FLOAT_SIZE_BYTES;
    static final int TRIANGLE_VERTICES_DATA_POS_OFFSET = 0;
    static final int TRIANGLE_VERTICES_DATA_NOR_OFFSET = 3;
    static final int TRIANGLE_VERTICES_DATA_TEX_OFFSET = 6;
    private static final String TAG = "Object3D";
    
    private final int VERTEX_ARRAY_SIZE = 8;
    private final int VERTEX_TC_ARRAY_SIZE = 8;
    
    /**
     * Set to identity by the constructor.
     */
    private float[] mTempMatrix = new float[16];
	
	/*load obj model*/
	FloatBuffer _vb; 
	FloatBuffer _nb;
    FloatBuffer _tcb;
	ShortBuffer _ib;
	boolean isLoad = false;
	
	int mtlID = 0;
	
	/**
	 * Counts read from the 16-byte header of the first frame's file; later frames are read with
	 * these same vertex and normal counts.
	 */
	int 
	tnumVertices = 0,
	tnumNormals = 0,
	tnumTexCoords = 0,
	tnumFaces = 0,
	isSelect = 0,
	curTexID = 0;

	/**
	 * Index of the next frame that update will show; updateToFrame also sets it.
	 */
	int nFrame = 0;

	private boolean hasTexture = false;
	
	String meshName;
	/**
	 * Receives POST_HANDLE_MSG_LOADCOMPLETE from LoadThread, so it must be assigned before
	 * load(true) is called.
	 */
	public Handler mHandler;
	Context context;
	Context activity;
	/**
	 * The position starts at the origin and the bounds start as a unit box from -0.5 to 0.5, until
	 * Set_posMin and Set_posMax change them.
	 */
	Vector3D position, 
			 posMin,posMax;	
	
	/**
	 * _texIDs gets one slot per texture resource. isLoad stays false until load has built the
	 * buffers.
	 */
	public Object3D(int texFile[], String meshName, int mtlID, boolean isSequence, boolean hasTexture, Context context){
		Matrix.setIdentityM(mTempMatrix, 0);
		
		this.texFiles = texFile;
		this.hasTexture = hasTexture;
		this.meshName = meshName;
		this.mtlID = mtlID;
		this.isSequence = isSequence;
		this.activity = context;
		position = new Vector3D(0,0,0);
		posMin = new Vector3D(-0.5f,-0.5f,-0.5f);
		posMax = new Vector3D(0.5f,0.5f,0.5f);
		isSelect = 0;
	   _texIDs = new int[texFiles.length];
	    curTexID = 0;
	    nFrame = 0;
	}
	
	/**
	 * Passes an empty texture array, so _texIDs has length 0.
	 */
	public Object3D(String meshName, int mtlID, boolean isSequence,boolean hasTexture, Context context){
	    this(new int[] {}, meshName, mtlID, isSequence,hasTexture, context);
	}
	
	/**
	 * Does the same work as load(false) on a worker thread, then notifies mHandler. Any exception
	 * is printed and swallowed, so the message is only sent when every step succeeded.
	 */
	public class LoadThread extends Thread
	{
		public void run()
		{
			try{
				
				v_vertices = new ArrayList<float[]>();
		    	v_normals = new ArrayList<float[]>();
				// A sequence uses one resource per frame, named meshName plus the frame number;
				// with meshName "m" and nEndFrame 47 that is "m0" to "m46".
				if(isSequence){
					for(int i = 0; i < nEndFrame; i++){
					
						String motion ="";
						motion = meshName+i;
						int objID = activity.getResources().getIdentifier(motion, "raw", activity.getPackageName());
						
						// Only frame 0 carries the header, texture coordinates and indices; the
						// other frames add just vertices and normals.
						if(i == 0){
							loadFile(objID, true);
						}
						else{
							loadFile(objID, false);
						}
						
						
					}

					// Frame 0 becomes the current frame. loadOBJ left _vertices pointing at the
					// last frame read.
					_vertices = v_vertices.get(0);
					_normals = v_normals.get(0);
				}
				else {
					int objID = activity.getResources().getIdentifier(meshName, "raw", activity.getPackageName());
					loadFile(objID, true);
					
					
				}
				
				loadMTL();
				
				_vb = ByteBuffer.allocateDirect(_vertices.length * FLOAT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asFloatBuffer();
				   _vb.put(_vertices);
				   _vb.position(0);
				   
				   _nb = ByteBuffer.allocateDirect(_normals.length * FLOAT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asFloatBuffer();
				   _nb.put(_normals);
				   _nb.position(0);
				   
				   _tcb = ByteBuffer.allocateDirect(_texcoords.length * FLOAT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asFloatBuffer();
				   _tcb.put(_texcoords);
				   _tcb.position(0);
				   
				   
				   _ib = ByteBuffer.allocateDirect(_indices.length * SHORT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asShortBuffer();
				   _ib.put(_indices);
				   _ib.position(0);
				   isLoad = true;
				   // isLoad is set before the message, so a handler that reacts to it sees the
				   // buffers ready.
				   mHandler.sendEmptyMessage(POST_HANDLE_MSG_LOADCOMPLETE);
	         }catch(Exception ex){
	        	 System.out.println("Error in LoadThread: " + ex.toString());
			
			}
		}
	}

    private int texFiles[];	
    private int _texIDs[];
    float[]	_vertices,
										_texcoords,
										_normals;
    short[] _indices;
    
    /**
     * Number of frames loaded for a sequence, and the limit at which update stops advancing.
     */
    public int nEndFrame = 47;
    /**
     * One vertex array and one normal array per frame, in frame order. _vertices and _normals
     * point at these same arrays, not at copies, so changes through either are shared.
     */
    ArrayList<float[]> v_vertices;
    ArrayList<float[]> v_normals;
    /**
     * Stays null until the first list-based or single-frame rotate call, which fills it with
     * clones of every frame. Rotations are always computed from these copies.
     */
    ArrayList<float[]> v_vertices_org;
    private boolean isSequence;
    
    /**
     * With isMultiThread the call returns at once and completion is signalled through mHandler.
     * Otherwise the buffers are ready when it returns, and exceptions from loading or parsing
     * reach the caller.
     */
    public void load(boolean isMultiThread){
    	if(isMultiThread){
			LoadThread thread = new LoadThread();
			thread.start();
    	}
    	else{
    	
			v_vertices = new ArrayList<float[]>();
	    	v_normals = new ArrayList<float[]>();
	    	
    		if(isSequence){
    			for(int i = 0; i < nEndFrame; i++){
    			
    				String motion ="";
    				motion = meshName+i;
    				int objID = activity.getResources().getIdentifier(motion, "raw", activity.getPackageName());
    				
					if(i == 0){
		    			loadFile(objID, true);		
					}
					else{
						loadFile(objID, false);	
					}
					
    			}

				_vertices = v_vertices.get(0);
				_normals = v_normals.get(0);
    		}
    		else {
    	    	int objID = activity.getResources().getIdentifier(meshName, "raw", activity.getPackageName());
    			loadFile(objID, true);
    		}
    	
			loadMTL();
			
			 _vb = ByteBuffer.allocateDirect(_vertices.length * FLOAT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asFloatBuffer();
				   _vb.put(_vertices);
				   _vb.position(0);
				   
				   _nb = ByteBuffer.allocateDirect(_normals.length * FLOAT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asFloatBuffer();
				   _nb.put(_normals);
				   _nb.position(0);
				   
				   _tcb = ByteBuffer.allocateDirect(_texcoords.length * FLOAT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asFloatBuffer();
				   _tcb.put(_texcoords);
				   _tcb.position(0);
				   

				   _ib = ByteBuffer.allocateDirect(_indices.length * SHORT_SIZE_BYTES)
		                .order(ByteOrder.nativeOrder()).asShortBuffer();
				   _ib.put(_indices);
				   _ib.position(0);
				   
				   
				   isLoad = true;
    	}
			
    }
	/**
	 * Buffer.clear only resets each buffer's position and limit, so the buffer objects and their
	 * contents stay reachable through the getters. The arrays and frame lists are emptied, but
	 * v_vertices_org is left as it is.
	 */
	public void clear() {
		if(_vb != null)
			_vb.clear();
		if(_ib != null)
			_ib.clear();
		if(_nb != null)
			_nb.clear();
		if(_tcb != null)
			_tcb.clear();
		
		_vertices = null;
		_texcoords = null;
		_normals = null;
		_indices = null;
		
		if(v_vertices != null)
			 v_vertices.clear();
		 if(v_normals != null)
			 v_normals.clear();
	}
    /**
     * Returns 1 on success and 0 if anything throws, including a resource id of 0 when
     * getIdentifier finds no such resource. The failure is swallowed, so the previous arrays stay
     * in place.
     */
    private int loadFile(int fileID, boolean isFirst) {
    	int isLoadOK  = 0;
		// load model files
		try {
			InputStream objInputStream = activity.getResources().openRawResource(fileID);
		
			long wlBegin = System.nanoTime();
			loadOBJ(isFirst, objInputStream);
			long wlEnd = System.nanoTime();
			
			// Logs the elapsed parse time in milliseconds.
			Log.w("Loading Time: ", ""+TimeUnit.MILLISECONDS.convert(wlEnd-wlBegin, TimeUnit.NANOSECONDS));
			isLoadOK = 1;
		} catch (Exception e) {}
		
		return isLoadOK;
    }
    /**
     * A first-frame file is a 16-byte header followed by the vertex, texture coordinate, normal
     * and index sections. Later frames hold only vertices and normals. Any exception is logged and
     * rethrown.
     */
    private int loadOBJ(boolean isFirst, InputStream objInputStream) throws Exception {
	    	try{
				if(isFirst){
					BufferedInputStream dataIn = new BufferedInputStream(objInputStream);
					byte[] arrByte;
					
					//read tnumVertices, tnumTexCoords, tnumNormals, and tnumFaces	
					arrByte = new byte[16];
					dataIn.read(arrByte, 0, arrByte.length);
					
					int arrInt[];
					// Four ints: vertex, texture coordinate, normal and face counts. For example,
					// counts 100, 120, 100 and 150 make the sections 1200, 960, 1200 and 900 bytes
					// long.
					arrInt = decodeToInt(arrByte);
					
					tnumVertices = arrInt[0];
					tnumTexCoords = arrInt[1];
					tnumNormals = arrInt[2];
					tnumFaces = arrInt[3];		

					//read _vertices
					arrByte = new byte[tnumVertices*12];
					dataIn.read(arrByte, 0, arrByte.length);
					_vertices = decodeToFloat(arrByte);
					v_vertices.add(_vertices);
					
					//read _texcoords					
					arrByte = new byte[tnumTexCoords*8];
					dataIn.read(arrByte, 0, arrByte.length);
					_texcoords = decodeToFloat(arrByte);
					
					//read _normals					
					arrByte = new byte[tnumNormals*12];
					dataIn.read(arrByte, 0, arrByte.length);
					_normals = decodeToFloat(arrByte);
					v_normals.add(_normals);
					
					//read _indices					
					arrByte = new byte[tnumFaces*6];
					dataIn.read(arrByte, 0, arrByte.length);
					_indices = decodeToShort(arrByte);
		
					dataIn.close();						
				}
				else{
					BufferedInputStream dataIn = new BufferedInputStream(objInputStream);
					byte[] arrByte;
					
					//read _vertices
					arrByte = new byte[tnumVertices*12];
					dataIn.read(arrByte);
					_vertices = decodeToFloat(arrByte);
					v_vertices.add(_vertices);
					
					//read _normals					
					arrByte = new byte[tnumNormals*12];
					dataIn.read(arrByte, 0, arrByte.length);
					_normals = decodeToFloat(arrByte);
					v_normals.add(_normals);
					
					dataIn.close();						
				}
				
				return 1;

	    	}catch( Exception ex){
				Log.i("load obj except", ex.getMessage());
				throw ex;
			}
    	    
	}
    
    //----------------------------
    //  for decode read-in byte[] 
    //----------------------------
    public static float[] decodeToFloat(byte[] arrByte) {
		   // A wrapped ByteBuffer defaults to big-endian, so the file data is read as big-endian,
		   // while the GL buffers are built in native order. Trailing bytes that do not fill a
		   // whole float are ignored.
		   float[] arrFloat = new float[arrByte.length/4]; // 4 bytes per float: our assumption
	
		   ByteBuffer byteBuf = ByteBuffer.wrap(arrByte);
		   FloatBuffer floatBuf = byteBuf.asFloatBuffer();
	
		   floatBuf.get(arrFloat);
	
		   return arrFloat;
    }
    public static int[] decodeToInt(byte[] arrByte) {
		   int[] arrInt = new int[arrByte.length/4]; // 4 bytes per int: our assumption
	
		   ByteBuffer byteBuf = ByteBuffer.wrap(arrByte);
		   IntBuffer intBuf = byteBuf.asIntBuffer();
	
		   intBuf.get(arrInt);
	
		   return arrInt;
    }
    public static short[] decodeToShort(byte[] arrByte) {
		   short[] arrShort = new short[arrByte.length/2]; // 2 bytes per short: our assumption
	
		   ByteBuffer byteBuf = ByteBuffer.wrap(arrByte);
		   ShortBuffer sBuf = byteBuf.asShortBuffer();
	
		   sBuf.get(arrShort);
	
		   return arrShort;
    }

    
    
	/**
	 * Returns 1 unless an IOException occurs. Parse errors such as NumberFormatException, or
	 * NoSuchElementException on a blank line, pass to the caller. Keywords are only recognised in
	 * this fixed order; a line out of order is not consumed, and the checks that follow see the
	 * same line.
	 */
	private int loadMTL() {

		int isLoadOK  = 1;
		InputStream mtlInputStream = activity.getResources().openRawResource(mtlID);
		try {
	    	BufferedReader mtlin = new BufferedReader(new InputStreamReader(mtlInputStream));
		// each recognised keyword consumes its line, then the next line is tokenized
		String str = mtlin.readLine();
		StringTokenizer t = new StringTokenizer(str);
		
		String type = t.nextToken();
		if (type.equals(null)) {
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
		
		if (type.equals("#")) {
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
		
		if (type.equals("newmtl")) {
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
		
		if (type.equals("illum")) {
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
		
		// Only the RGB parts are replaced; the fourth component of each colour keeps its default
		// of 1.
		if (type.equals("Kd")) {
		    mD[0] = Float.parseFloat(t.nextToken());
		    mD[1] = Float.parseFloat(t.nextToken());
		    mD[2] = Float.parseFloat(t.nextToken());
		    
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
		    
		if (type.equals("Ka")) {
		    mA[0] = Float.parseFloat(t.nextToken());
		    mA[1] = Float.parseFloat(t.nextToken());
		    mA[2] = Float.parseFloat(t.nextToken());
		    
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
			
		if (type.equals("Tf")) {
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
		
		if (type.equals("Ni")) {
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
			
		if (type.equals("Ks")) {
		    mS[0] = Float.parseFloat(t.nextToken());
		    mS[1] = Float.parseFloat(t.nextToken());
		    mS[2] = Float.parseFloat(t.nextToken());
		    
		    str = mtlin.readLine();
		    t = new StringTokenizer(str);
		    type = t.nextToken();
		}
			
		// The line after Ns is never read.
		if (type.equals("Ns")) 
		    mShininess = Float.parseFloat(t.nextToken());	    
		
		mtlin.close();
	    } catch (IOException e) {
		SwingTalkLog.e( (Throwable) e, TAG, "ERROR: " + e.toString());
		isLoadOK = 0;
	    }
		
	    return isLoadOK;
	}
	
    /**
     * RGBA defaults that apply when the material file omits a colour.
     */
    float mA[] = {0.0f, 0.0f, 0.0f, 1.0f},
		  mD[] = {0.5f, 1.0f, 1.0f, 1.0f},
		  mS[] = {0.5f, 0.5f, 0.5f, 1.0f},
			 mShininess = 0.06f;
	
	/**
	 * frame must be between 0 and the number of stored frames minus 1, or ArrayList.get throws.
	 * New direct buffers replace _vb and _nb, so a buffer reference held from before still shows
	 * the old frame.
	 */
	public void updateToFrame(int frame){
        if (v_vertices != null && v_normals != null && v_vertices.size() > 0 && v_normals.size() > 0){
			_vertices = v_vertices.get(frame);
			_normals = v_normals.get(frame);
			
			_vb = ByteBuffer.allocateDirect(_vertices.length * FLOAT_SIZE_BYTES)
	                .order(ByteOrder.nativeOrder()).asFloatBuffer();
			_vb.put(_vertices);
			_vb.position(0);
			   
			_nb = ByteBuffer.allocateDirect(_normals.length * FLOAT_SIZE_BYTES)
	                .order(ByteOrder.nativeOrder()).asFloatBuffer();
			_nb.put(_normals);
			_nb.position(0);
			nFrame = frame;
        }
			   
	}
	
	/**
	 * Shows frame nFrame and then advances it. After updateToFrame(5), the next update shows frame
	 * 5 again and leaves nFrame at 6. Once nFrame reaches nEndFrame it stops, so the last frame
	 * stays shown. It assumes at least nEndFrame frames are stored.
	 */
	public void update(){
		if(nFrame < nEndFrame){
			_vertices = v_vertices.get(nFrame);
			_normals = v_normals.get(nFrame);
			
			_vb = ByteBuffer.allocateDirect(_vertices.length * FLOAT_SIZE_BYTES)
	                .order(ByteOrder.nativeOrder()).asFloatBuffer();
			_vb.put(_vertices);
			_vb.position(0);
			   
			_nb = ByteBuffer.allocateDirect(_normals.length * FLOAT_SIZE_BYTES)
	                .order(ByteOrder.nativeOrder()).asFloatBuffer();
			_nb.put(_normals);
			_nb.position(0);
			nFrame ++;
		}
			   
	}

	/**
	 * Only stores the index; nothing shown here reads curTexID.
	 */
	public void set_curTexID(int ID) {
		curTexID = ID;
	}
	
	public boolean hasTexture(){
		return hasTexture;
	}
	
	public void setHasTexture(boolean value){
		hasTexture = value;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller affect this object.
	 */
	public int[] getTexFile(){
		return texFiles;
	}
	
	public void setTexFile(int files[]){
		texFiles = files;
	}
	

	public int[] get_texID() {
		return _texIDs;
	}
	/**
	 * The material getters return the live arrays, so writes through them change the material
	 * directly.
	 */
	public float[] get_mA() {
		return mA;
	}
	public float[] get_mD() {
		return mD;
	}
	public float[] get_mS() {
		return mS;
	}
	public float get_mShininess() {
		return mShininess;
	}
	public void set_mD(float r, float g, float b){
		mD[0] = r;
		mD[1] = g;
		mD[2] = b;		
	}
	
	public void set_mA(float r, float g, float b){
		mA[0] = r;
		mA[1] = g;
		mA[2] = b;		
	}
	
	public void set_mS(float r, float g, float b){
		mS[0] = r;
		mS[1] = g;
		mS[2] = b;		
	}
	public void Set_mShininess(float value){
		mShininess = value;
	}

	public void Set_posMax(float x, float y, float z){
		posMax.x = x; 
		posMax.y = y; 
		posMax.z = z;
	}
	public void Set_posMin(float x, float y, float z){
		posMin.x = x; 
		posMin.y = y; 
		posMin.z = z;
	}
	
	/**
	 * Replaces the array outright, so its length no longer has to match texFiles.
	 */
	public void set_texID(int[] _texid) {
		_texIDs = _texid;
	}
	
    /**
     * Shifts the current frame's vertices in place. Because _vertices is the stored frame array,
     * the change also applies to that frame in v_vertices. Only _vb is rebuilt, since translation
     * leaves normals unchanged.
     */
    public boolean setTranslation(float ax, float ay, float az)
    {
    	Vector3D new_pos = new Vector3D(position.x+ax,position.y+ay, position.z+az);
    	int num_ver = _vertices.length/3;
    	int i=0;
    	for(i=0;i<num_ver;i++)
    	{
    		_vertices[i*3] += ax;
    		_vertices[i*3+1] += ay;
    		_vertices[i*3+2] += az;
    		
    	}
    	   _vb = ByteBuffer.allocateDirect(_vertices.length * FLOAT_SIZE_BYTES)
	                .order(ByteOrder.nativeOrder()).asFloatBuffer();
			   _vb.put(_vertices);
			   _vb.position(0);
    	position = new Vector3D(new_pos);
    	return true;
    }
    
    /**
     * Adds the offset to the stored frame on top of what it already holds. No buffer is rebuilt,
     * so the change only shows after update or updateToFrame. It returns false, with nothing
     * changed, when nFrame is out of range.
     */
    public boolean setTranslation(float ax, float ay, float az, int nFrame)
    {
    	boolean isOK;
    	if(nFrame >= 0 && nFrame < v_vertices.size())
    	{
    		int num_ver = v_vertices.get(nFrame).length/3;
    		int i=0;
    		for(i=0;i<num_ver;i++)
    		{
    			v_vertices.get(nFrame)[i*3] += ax;
    			v_vertices.get(nFrame)[i*3+1] += ay;
    			v_vertices.get(nFrame)[i*3+2] += az;
    		
    		}

    	    isOK = true;
    	}
    	else
    		isOK = false;
    	
    	return isOK;
    }

    /**
     * Needs one offset per stored frame; otherwise it returns false and applies nothing. The
     * snapshot of the untouched vertices is taken before any offset is added, so a later rotate,
     * which rebuilds from that snapshot, discards these translations.
     */
    public boolean setTranslation(ArrayList<Vector3D> ArrTrans)
    {
    	Log.i("setTranslation ","ArrTrans.size(): "+ArrTrans.size()+", v_vertices.size(): "+v_vertices.size());
    	boolean isOK;
		if(v_vertices_org == null)
		{
			Log.i("setTranslation ","v_vertices_org");
			v_vertices_org = new ArrayList<float[]>();
			v_vertices_org.clear();
			for(int i=0; i<v_vertices.size(); i++)
			{
				float[] tmpArr = (float[]) v_vertices.get(i).clone();
				v_vertices_org.add(tmpArr);
			}
		}
		
		if(ArrTrans.size()!=v_vertices.size())
			isOK = false;
		else
		{
			for(int i=0; i<ArrTrans.size(); i++)
	    	{
				setTranslation(ArrTrans.get(i).x, ArrTrans.get(i).y, ArrTrans.get(i).z, i);
	    	}
			
			isOK = true;
		}
    	
    	
    	return isOK;
    }

	/**
	 * Writes mulMat(original, m) over every vertex of the frame. Because it starts from the
	 * snapshot each time, repeated calls replace the result rather than stack. No buffer is
	 * rebuilt here.
	 */
	public boolean setRotate(float[] m, int nFrame)
	{
		boolean isOK;
		if(v_vertices_org == null)
		{
			Log.i("setRotate ","v_vertices_org");
			v_vertices_org = new ArrayList<float[]>();
			v_vertices_org.clear();
			for(int i=0; i<v_vertices.size(); i++)
			{
				float[] tmpArr = (float[]) v_vertices.get(i).clone();
				v_vertices_org.add(tmpArr);
			}
		}
		
		if(nFrame >= 0 && nFrame < v_vertices.size())
    	{
    		int num_ver = v_vertices.get(nFrame).length/3;
    		int i=0;
    		for(i=0;i<num_ver;i++)
    		{
    			Vector3D orgVert = new Vector3D(v_vertices_org.get(nFrame)[i*3+0], v_vertices_org.get(nFrame)[i*3+1], v_vertices_org.get(nFrame)[i*3+2]);
    			Vector3D retVert = Vector3D.mulMat(orgVert, m);
    			
    			v_vertices.get(nFrame)[i*3+0] = retVert.x;
    			v_vertices.get(nFrame)[i*3+1] = retVert.y;
    			v_vertices.get(nFrame)[i*3+2] = retVert.z;
    			
    		}
    	    isOK = true;
    	}
    	else
    		isOK = false;
		return isOK;
	}

	/**
	 * The snapshot is made even when the sizes differ and false is returned.
	 */
	public boolean setRotate(ArrayList<float[]> ArrRot)
	{
		Log.i("setRotate ","ArrRot.size(): "+ArrRot.size()+", v_vertices.size(): "+v_vertices.size());
		
	    boolean isOK;
		if(v_vertices_org == null)
		{
			Log.i("setRotate ","v_vertices_org");
			v_vertices_org = new ArrayList<float[]>();
			v_vertices_org.clear();
			for(int i=0; i<v_vertices.size(); i++)
			{
				float[] tmpArr = (float[]) v_vertices.get(i).clone();
				v_vertices_org.add(tmpArr);
			}
		}
		
		if(ArrRot.size()!=v_vertices.size())
			isOK = false;
		else
		{
			for(int i=0; i<ArrRot.size(); i++)
	    	{
				setRotate(ArrRot.get(i), i);
	    	}
			
			isOK = true;
		}
    	
    	
    	return isOK;
    }

    /**
     * Needs one offset and one matrix per stored frame, or it returns false.
     */
    public boolean setTransRotate(ArrayList<Vector3D> ArrTrans, ArrayList<float[]> ArrRot)
    {
    	boolean isOK;
		if(v_vertices_org == null)
		{
			Log.i("setRotate ","v_vertices_org");
			v_vertices_org = new ArrayList<float[]>();
			v_vertices_org.clear();
			for(int i=0; i<v_vertices.size(); i++)
			{
				float[] tmpArr = (float[]) v_vertices.get(i).clone();
				v_vertices_org.add(tmpArr);
			}
		}
		
		if((ArrRot.size()!=v_vertices.size())||(ArrTrans.size()!=v_vertices.size()))
			isOK = false;
		else
		{
			for(int i=0; i<ArrRot.size(); i++)
	    	{
				setTransRotate(ArrTrans.get(i), ArrRot.get(i), i);
	    	}
			
			isOK = true;
		}
    	
    	return isOK;
    }

	/**
	 * Reads v_vertices_org but never creates it, so it needs one of the methods that fills it to
	 * have run first. Each vertex becomes the rotated original plus the offset: if mulMat returns
	 * (0,1,0) and the offset is (2,0,0), the stored vertex becomes (2,1,0).
	 */
	public boolean setTransRotate(Vector3D ArrTrans, float[] ArrRot, int nFrame) {
		boolean isOK;
		
		if(nFrame >= 0 && nFrame < v_vertices.size())
    	{
    		int num_ver = v_vertices.get(nFrame).length/3;
    		int i=0;
    		for(i=0;i<num_ver;i++)
    		{
    			Vector3D orgVert = new Vector3D(v_vertices_org.get(nFrame)[i*3+0], v_vertices_org.get(nFrame)[i*3+1], v_vertices_org.get(nFrame)[i*3+2]);
    			

    			Vector3D retVert = Vector3D.mulMat(orgVert, ArrRot);
    			
    			v_vertices.get(nFrame)[i*3+0] = retVert.x + ArrTrans.x;
    			v_vertices.get(nFrame)[i*3+1] = retVert.y + ArrTrans.y;
    			v_vertices.get(nFrame)[i*3+2] = retVert.z + ArrTrans.z;
    			
    		}
    	    isOK = true;
    	}
    	else
    		isOK = false;
		return isOK;
		
	}

	/**
	 * The frame-changing methods and setTranslation replace _vb with a new buffer, so it should be
	 * fetched again rather than cached.
	 */
	public FloatBuffer get_vb() {
		return _vb;
	}

	public FloatBuffer get_nb() {
		return _nb;
	}

	public ShortBuffer get_ib() {
		return _ib;
	}

	public FloatBuffer get_tcb() {
		return _tcb;
	}

    /**
     * Sent to mHandler by LoadThread once all buffers are built.
     */
    public static final int POST_HANDLE_MSG_LOADCOMPLETE = 1024;	
  
}
