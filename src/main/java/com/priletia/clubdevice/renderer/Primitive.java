package com.priletia.clubdevice.renderer;

import android.opengl.GLES20;
import android.util.Log;

import com.priletia.clubdevice.util.SwingTalkLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Holds a growing list of xyz vertices in a direct float buffer and draws them as a line strip,
 * line pairs or a triangle fan with one flat color.
 */
public class Primitive {

    /**
     * Chooses the draw mode in draw(); a value other than the three constants draws nothing.
     */
    private int primType = 0;
    public static final int LINE_STRIP = 0;
    public static final int LINES = 1;
    public static final int FILLED_CIRCLE = 2;

    //Vertices of primitive
    private FloatBuffer VertexBuffer;

    //base shaders indices
    private int GlProgram;
    private int MVPMatrixHandle;

    //base shaders code
    private final String VertexShaderCode =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 vPosition;" +
                    "void main() {" +
                    "  gl_Position = uMVPMatrix * vPosition;" +
                    "}";

    private final String FragmentShaderCode =
            "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "  gl_FragColor = vColor;" +
                    "}";

    //Number of coordinates per vertex
    private final int COORDS_PER_VERTEX = 3;

    //Main color of each primitive
    private float color[] = {0.42f, 0.42f, 0.42f, 0.3f};

    //Default coordinates
    private float[] PrimCoords =
            {   0.0f,   0.0f,   0.0f,
                    1.0f,   0.0f,   0.0f,
            };

    //number of vertex
    private int VertexCount = PrimCoords.length / COORDS_PER_VERTEX;
    //byte size of each
    private final int VertexStride = COORDS_PER_VERTEX * 4;

    /**
     * Starts with no vertices, so draw() issues a zero-count draw until vertices are added.
     */
    public Primitive() {
        PrimCoords = new float[0];
        InitializeVertexBuffer();
        primType = LINE_STRIP;
    }

    public Primitive(final int nType) {
        PrimCoords = new float[0];
        InitializeVertexBuffer();
        primType = nType;
    }

    public void clearVerts(){
        PrimCoords = new float[0];
        InitializeVertexBuffer();
    }

    /**
     * Rebuilds the whole direct buffer from PrimCoords on every call, so each single-vertex add
     * costs a full copy and allocation.
     */
    public void InitializeVertexBuffer() {
        //Vertex count
        VertexCount = PrimCoords.length / COORDS_PER_VERTEX;
        //Initialize buffer
        ByteBuffer bb = ByteBuffer.allocateDirect(PrimCoords.length * 4);
        //Use native byte order
        bb.order(ByteOrder.nativeOrder());
        //Initialize float buffer
        VertexBuffer = bb.asFloatBuffer();
        //Check capacity before put
        if(VertexBuffer.remaining()>=PrimCoords.length){
            // OpenGL reads from the buffer's position, so it is rewound to 0 after the put.
            VertexBuffer.put(PrimCoords);
            ((Buffer) VertexBuffer).position(0);
        }

    }

    public void SetColor(float fR, float fG, float fB, float fA) {
        color[0] = fR;
        color[1] = fG;
        color[2] = fB;
        color[3] = fA;
    }

    /**
     * Must run on the GL thread with a current context. Returns 0 only on a link failure; a failed
     * program creation also returns 1, leaving GlProgram at 0.
     */
    public int SetShader() {
        // prepare shaders and OpenGL program
        int vertexShader   = loadShader(GLES20.GL_VERTEX_SHADER,
                VertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
                FragmentShaderCode);

        GlProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        if (GlProgram != 0) {
            Log.i("CreateProgram", "GlProgram: "+GlProgram);
            GLES20.glAttachShader(GlProgram, vertexShader);   // add the vertex shader to program
            GLES20.glAttachShader(GlProgram, fragmentShader); // add the fragment shader to program
            GLES20.glLinkProgram(GlProgram);                  // creates OpenGL ES program executables
            // Check the link status
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(GlProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                SwingTalkLog.e("Shader", "Could not link _program: ");
                SwingTalkLog.e("Shader", GLES20.glGetProgramInfoLog(GlProgram));
                GLES20.glDeleteProgram(GlProgram);
                GlProgram = 0;
                return 0;
            }
        } else {
            Log.d("CreateProgram", "Could not create program");
            return 1;
        }
        return 1;
    }

    /**
     * Returns 0 if creation or compilation fails, and that 0 is then passed to glAttachShader,
     * which makes linking fail.
     */
    private int loadShader(int type, String shaderCode){

        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        if (shader != 0) {
            // add the source code to the shader and compile it
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            // Check the compile status
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                SwingTalkLog.e("Shader", "Could not compile shader " + type + ":");
                SwingTalkLog.e("Shader", GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * Keeps a reference to the caller's array, so later changes to it show up only after the
     * buffer is rebuilt.
     */
    public void SetVerts(float[] pCoords) {
        //reset all points
        //Save PrimCoords
        PrimCoords = pCoords;
        InitializeVertexBuffer();
    }

    /**
     * Appends the center, then 37 rim points 10 degrees apart (i = 0..36 covers 0 to 360 degrees),
     * so a triangle fan closes on itself. The circle lies in the x-z plane at ori.y.
     */
    public void SetCircle(Vector3D ori, float rad){

        // PI/18 radians is 10 degrees per step.
        final double fStep = Math.PI / 18;
        float NewX, NewY;

        AddVerts(ori.x, ori.y, ori.z);
        for (int i = 0; i < 37; i++) {
            NewX = (float)(ori.x + (rad * Math.cos(i * fStep)));
            NewY = (float)(ori.z + (rad * Math.sin(i * fStep)));
            AddVerts(NewX, ori.y, NewY);
        }
    }

    /**
     * Builds a fan: the origin, then two runs of 31 points each, from the end direction to the mid
     * direction and from the mid direction to the start direction. Each run interpolates linearly
     * between two unit vectors and renormalizes onto radius rad. The joining mid point appears
     * twice.
     */
    public void SetArc(Vector3D vOri, Vector3D vStart, Vector3D vEnd, float angle, float rad){

        float numSeg = 30;
        Vector3D vOs, vOe, vo, ve, vMid;
        vOs = vStart.sub(vOri);
        vOe = vEnd.sub(vOri);
        vOs.normalize();
        vOe.normalize();
        Vector3D tmpVM1 = new Vector3D(vOs).mul(0.5f);
        Vector3D tmpVM2 = new Vector3D(vOe).mul(0.5f);
        tmpVM1 = tmpVM1.add(tmpVM2);
        tmpVM1.normalize();
        // For angles above 180 degrees the bisector is flipped so the arc goes the long way round.
        // If start and end point exactly opposite, the sum is zero and the bisector has no
        // direction.
        if(Math.abs(angle) <= 180)
            tmpVM1 = tmpVM1.mul(rad);
        else
            tmpVM1 = tmpVM1.mul(-rad);
        vMid = tmpVM1.add(vOri);
        AddVerts(vOri);

        // Arc from the end direction to the mid direction
        vOe = vEnd.sub(vOri);
        vOe.normalize();
        vo = vOe;
        vOs = vMid.sub(vOri);
        vOs.normalize();
        ve = vOs;

        // With numSeg = 30, i runs 0..30, giving 31 points that include both ends.
        for(float i = 0 ; i < 1 + numSeg ; i++){
            Vector3D tmpV1 = new Vector3D(ve);
            tmpV1 = tmpV1.mul(i / numSeg);
            Vector3D tmpV2 = new Vector3D(vo);
            tmpV2 = tmpV2.mul((numSeg-i) / numSeg);
            tmpV1 = tmpV1.add(tmpV2);
            tmpV1.normalize();
            tmpV1 = tmpV1.mul(rad).add(vOri);
            AddVerts(tmpV1);
        }

        // Arc from the mid direction to the start direction
        vOe = vMid.sub(vOri);
        vOe.normalize();
        vo = vOe;
        vOs = vStart.sub(vOri);
        vOs.normalize();
        ve = vOs;

        for(float i = 0 ; i < 1 + numSeg ; i++){
            Vector3D tmpV1 = new Vector3D(ve);
            tmpV1 = tmpV1.mul(i / numSeg);
            Vector3D tmpV2 = new Vector3D(vo);
            tmpV2 = tmpV2.mul((numSeg-i) / numSeg);
            tmpV1 = tmpV1.add(tmpV2);
            tmpV1.normalize();
            tmpV1 = tmpV1.mul(rad).add(vOri);
            AddVerts(tmpV1);
        }
    }

    /**
     * The new coordinates go after the existing ones. Vertex count truncates, so a length that is
     * not a multiple of 3 leaves its trailing floats undrawn.
     */
    public void AddVerts(float[] pCoords) {
        float[] addedPrimCoords = new float[PrimCoords.length + pCoords.length];
        for(int i=0; i<pCoords.length;i++)
            addedPrimCoords[PrimCoords.length + i] = pCoords[i];
        System.arraycopy(PrimCoords,0,addedPrimCoords,0,PrimCoords.length);

        PrimCoords = addedPrimCoords;
        InitializeVertexBuffer();
    }

    public void AddVerts(Vector3D pCoords) {
        AddVerts(pCoords.x, pCoords.y, pCoords.z);
    }

    public void AddVerts(float x, float y, float z) {
        float[] tmp = {x,y,z};
        AddVerts(tmp);
    }

    public void draw(float[] mvpMatrix) {

        // Add program to OpenGL environment
        GLES20.glUseProgram(GlProgram);

        // get handle to vertex shader's vPosition member
        int PositionHandle = GLES20.glGetAttribLocation(GlProgram, "vPosition");

        // Enable a handle to the vertices
        GLES20.glEnableVertexAttribArray(PositionHandle);

        // Prepare the coordinate data
        GLES20.glVertexAttribPointer(PositionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                VertexStride, VertexBuffer);

        // get handle to fragment shader's vColor member
        int ColorHandle = GLES20.glGetUniformLocation(GlProgram, "vColor");

        // Set color for drawing
        GLES20.glUniform4fv(ColorHandle, 1, color, 0);

        // get handle to shape's transformation matrix
        MVPMatrixHandle = GLES20.glGetUniformLocation(GlProgram, "uMVPMatrix");

        //Pass the projection and view transformation to the shader
        GLES20.glUniformMatrix4fv(MVPMatrixHandle, 1, false, mvpMatrix, 0);

        // Draw the vertex
        GLES20.glLineWidth(7.0f);
        // Each mode uses VertexCount from the last rebuild. GL_LINES needs an even count to use
        // every vertex.
        if(primType == LINE_STRIP)
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, VertexCount);
        else if(primType == LINES)
            GLES20.glDrawArrays(GLES20.GL_LINES, 0, VertexCount);
        else if(primType == FILLED_CIRCLE)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, VertexCount);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(PositionHandle);
        GLES20.glDisable(ColorHandle);

    }

}
