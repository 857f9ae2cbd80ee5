/*
 * Builds and draws the guide geometry for one swing measurement view: an angle line from an origin
 * to an angle end, a target line from the origin to a target end, and a filled arc between them.
 * The mode given at construction decides, in update, which of the club-head, sensor and info
 * positions become the origin and the two ends, and decides, in draw, which pieces are rendered.
 * setShader prepares the three parts and is expected before draw. update clears and rebuilds every
 * vertex list on each call.
 */
package com.priletia.clubdevice.renderer;

import android.content.Context;

import com.priletia.clubdevice.util.SwingUnitsUtil;

class SwingInfoLine {
    public static final float cm2inch = 0.393701f;

    Context mContext;
    public Line angleLine;
    public Line targetLine;
    public int vInfoValue = 0;
    public Vector3D vOri;
    public Vector3D vTargetEd;
    public Vector3D vAngleEd;
    public Primitive infoArc;

    //Line Type
    public static final int ADD_FV = 0;
    public static final int TB_FV = 1;
    public static final int TOP_FV = 2;
    public static final int DS_FV = 3;
    public static final int IMP_FV = 4;
    public static final int ADD_SV = 5;
    public static final int TB_SV = 6;
    public static final int TOP_SV = 7;
    public static final int DS_SV = 8;
    public static final int IMP_SV = 9;
    public static final int ADD_TV = 10;
    public static final int TB_TV = 11;
    public static final int TOP_TV = 12;
    public static final int DS_TV = 13;
    public static final int IMP_TV = 14;
    /**
     * One of the fifteen constants above: FV values are 0 to 4, SV values 5 to 9, TV values 10 to
     * 14.
     */
    int mode;
    boolean isCompare;

    /**
     * mContext and vTargetEd are not set here; vTargetEd stays null until update runs.
     */
    SwingInfoLine(Context context, int md, boolean comp){
        angleLine = new Line(context);
        targetLine = new Line(context);
        infoArc = new Primitive(Primitive.FILLED_CIRCLE);
        mode = md;
        vOri = new Vector3D();
        vAngleEd = new Vector3D();
        isCompare = comp;
    }

    void setShader(){
        angleLine.SetShader();
        targetLine.SetShader();
        infoArc.SetShader();
        // Compare lines are recolored after their shaders are set up, so they stand apart from the
        // default-colored lines.
        if(isCompare) {
            angleLine.SetColor(0.875f, 0.168f, 0.32f, 1.0f);
            targetLine.SetColor(0.875f, 0.168f, 0.32f, 1.0f);
        }
    }

    /**
     * In TB_FV and DS_FV the target line is always drawn and the angle line only when comparing.
     * In other modes a non-compare line draws the target line, plus the arc when bDrawArc is set.
     */
    void draw(float[] mvpMatrix, boolean bDrawArc){
        if(mode == TB_FV || mode == DS_FV) {
            targetLine.draw(mvpMatrix, Primitive.FILLED_CIRCLE, 5.0f);
            if(isCompare)
                angleLine.draw(mvpMatrix, Primitive.LINE_STRIP, 5.0f);

        } else {
            if(mode != ADD_SV && mode != TB_SV && mode != TOP_SV && mode != DS_SV &&
                    mode == IMP_SV) {
            }
            if(!isCompare){
                targetLine.draw(mvpMatrix, Primitive.LINE_STRIP, 5.0f);
                if (bDrawArc)
                    infoArc.draw(mvpMatrix);
            }else{
                // This excludes all five SV modes, so a compare line in a side view draws nothing.
                if(mode != ADD_SV && mode != TB_SV && mode != TOP_SV && mode != DS_SV && mode != IMP_SV) {
                    angleLine.draw(mvpMatrix, Primitive.LINE_STRIP, 5.0f);
                }
            }
        }
    }

    void setOri(Vector3D vec) {
        vOri = vec;
    }

    void clear() {
        angleLine.clearVerts();
        targetLine.clearVerts();
        infoArc.clearVerts();
    }

    /**
     * posInfo is read only in TB_FV and DS_FV. In every other mode vInfoValue is the angle in
     * degrees.
     */
    void update(int mInfoValue, float[] posClubHead, float[] posSensor, float[] posInfo) {

        Vector3D vDiffOriAng; //Difference between Ori and angle line
        vInfoValue = mInfoValue;
        angleLine.clearVerts();
        targetLine.clearVerts();
        infoArc.clearVerts();

        float scaleFactor = 10f;
        if(mode == ADD_FV || mode == IMP_FV || mode == ADD_TV || mode == IMP_TV){

            vOri = new Vector3D(posClubHead[0], posClubHead[1], posClubHead[2]);
            vAngleEd = new Vector3D(posSensor[0], posSensor[1], posSensor[2]);
            // The target end lies scaleFactor (10) units along +x from the origin.
            vTargetEd = new Vector3D(vOri.x + scaleFactor, vOri.y, vOri.z);

        } else if(mode == TOP_FV || mode == TB_TV || mode == TOP_TV || mode == DS_TV){

            vOri = new Vector3D(posSensor[0], posSensor[1], posSensor[2]);
            if(mode == TOP_FV){

                vAngleEd = new Vector3D(posClubHead[0], posClubHead[1], vOri.z);

            } else if(mode == TOP_TV){

                vAngleEd = new Vector3D(posClubHead[0], vOri.y, posClubHead[2]);

            } else {
                // mode == TB_TV || mode == DS_TV
                vAngleEd = new Vector3D(posClubHead[0], posClubHead[1], posClubHead[2]);
            }
            // TOP_FV, TB_TV and DS_TV point the target 10 units along -x; TOP_TV points it along
            // +x.
            if(mode == TOP_FV || mode == TB_TV || mode == DS_TV){
                vTargetEd = new Vector3D(vOri.x - scaleFactor, vOri.y, vOri.z);
            } else {
                vTargetEd = new Vector3D(vOri.x + scaleFactor, vOri.y, vOri.z);
            }
        } else if(mode == IMP_SV || mode == DS_SV || mode == TB_SV || mode == TOP_SV || mode == ADD_SV) {

            vDiffOriAng = new Vector3D();

            // Only the direction matters, since the vector is normalized and scaled to 10 below.
            // For example, 0 degrees gives (0, 0, -8.49), so the angle end lands 10 units along
            // -z, on the target end; 90 degrees points it along +y.
            vDiffOriAng = new Vector3D(0,
                    12.0f * (float) Math.sin(vInfoValue * Math.PI / 180) * (float) Math.sin(Math.PI / 4),
                    -12.0f * (float) Math.cos(Math.PI / 4) * (float) Math.cos(vInfoValue * Math.PI / 180));
            vOri = new Vector3D(posClubHead[0], posClubHead[1], posClubHead[2]);
            vTargetEd = vOri.add(new Vector3D(0, 0, -10));
            vDiffOriAng.normalize();
            vDiffOriAng = vDiffOriAng.mul(scaleFactor);
            vAngleEd = vOri.add(vDiffOriAng);
            // ADD_SV keeps the computed target but replaces the angle end with the sensor
            // position.
            if(mode == ADD_SV)
                vAngleEd = new Vector3D(posSensor[0], posSensor[1], posSensor[2]);
        } else if(mode == TB_FV || mode == DS_FV) {
            SwingUnitsUtil.getInstance(mContext);
            // Here vInfoValue becomes the configured distance rather than an angle.
            vInfoValue = SwingUnitsUtil.getConfigured3DDistence(mInfoValue);
            vOri = new Vector3D(posSensor[0], posSensor[1], posSensor[2]);
            vTargetEd = new Vector3D(posClubHead[0], posClubHead[1], posClubHead[2]);
            vAngleEd = new Vector3D(posInfo[0], posInfo[1], posInfo[2]);
        }

        //Draw line of angle
        angleLine.AddVerts(vOri);
        Vector3D vecDiff = vOri.sub(vAngleEd);
        // The cast truncates the length before the multiply: a length of 4.7 gives 4 * 3 = 12. Any
        // length under 1 gives 0, which is raised to 2.
        int numDot = (int)vecDiff.length() * 3;

        if(numDot < 2){
            numDot = 2;
        }
        float den = 1.f / (float)(numDot);
        for(int i=1; i<numDot; i++){
            // Point i sits at fraction i/numDot from the origin toward the angle end. The line
            // therefore has numDot + 1 vertices, counting both ends.
            angleLine.AddVerts(i*den*vAngleEd.x + (numDot-i)*den*vOri.x, i*den*vAngleEd.y + (numDot-i)*den*vOri.y,
                    i*den*vAngleEd.z + (numDot-i)*den*vOri.z);
        }
        angleLine.AddVerts(vAngleEd);

        if(mode == TB_FV || mode == DS_FV) {
            //Draw dotted target line
            targetLine.AddVerts(vOri);
            int numDot1 = (int)(vOri.sub(vTargetEd)).length() * 3;
            if(numDot1 < 2){
                numDot1 = 2;
            }
            float den1 = 1.f / (float)(numDot1);
            for(int i=1; i<numDot1; i++){
                targetLine.AddVerts(i*den1*vTargetEd.x + (numDot1-i)*den1*vOri.x,
                        i*den1*vTargetEd.y + (numDot1-i)*den1*vOri.y,
                        i*den1*vTargetEd.z + (numDot1-i)*den1*vOri.z);
            }
            targetLine.AddVerts(vTargetEd);
        } else {
            //Draw target line
            targetLine.AddVerts(vOri);
            targetLine.AddVerts(vTargetEd);
            // The arc has radius 9. An angle above 180 in magnitude makes SetArc flip its mid
            // direction. Its first vertex is the origin, which serves as the fan center when the
            // arc is drawn as a filled circle.
            infoArc.SetArc(vOri, vAngleEd, vTargetEd, vInfoValue, 9.f);
        }
        return;
    }
}
