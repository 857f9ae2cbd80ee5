/*
 * Holds one parsed swing-analysis result with numeric values: the same section layout as the
 * string-valued result, plus path distances, top, side and front view markers, battery level, shot
 * flags and a per-sample trajectory list. Each section is a non-static nested class whose fields
 * are filled from the JSON, so a missing section stays null and a missing number stays 0. Only
 * ShotException, HandsType and ClubType can change after parsing, through their setters; every
 * other field is read-only. Two getters convert units on the fly, centimetres to inches and metres
 * per second to miles per hour, without changing the stored values.
 */
package com.priletia.clubdevice.data;

import java.util.ArrayList;

public class SwingResultJson {
	
	//spec: Json -> json...소스로 파싱..
	
	private SwingPhaseInfo SwingPhase = null;
	private XYZINFO vec_x_normal = null;
	private ArrayList<XYZINFO> ground_guide = null;
	private ArrayList<XYZINFO> address_guide = null;
	private ArrayList<XYZINFO> tee_guide = null;	
	private ArrayList<XYZINFO> vertex_out = null;
	private faceInfo face = null;
	private address_dataInfo address_data = null;
	private impact_dataInfo impact_data = null;
	private club_trajectory_dataInfo club_trajectory_data = null;
	private ball_infoInfo ball_info = null;
	private etc_dataInfo etc_data = null;
	private SwingPathDistanceInfo SwingPathDistance = null;
	private Top_View_dataInfo Top_View_data = null;
	private Side_View_dataInfo Side_View_data = null;
	private Front_View_dataInfo Front_View_data = null;

	/**
	 * Battery reading as a float; 0.0f is both the default and what a response without this key
	 * leaves here.
	 */
	private float Batt_Info = 0.0f;

	/**
	 * These three ints are the only fields with setters, so code can overwrite them after the JSON
	 * is read; this class gives their values no meaning.
	 */
	private int ShotException = 0;
	private int HandsType = 0;
	private int ClubType = 0;
	/**
	 * datasize is stored separately from data; nothing here keeps it equal to data.size(), and
	 * data stays null if its key is absent.
	 */
	private int datasize = 0;
	private ArrayList<dataInfo> data = null;
	
	
	
	
	
	public SwingPhaseInfo getSwingPhase() {
		return SwingPhase;
	}
	public XYZINFO getVec_x_normal() {
		return vec_x_normal;
	}
	public ArrayList<XYZINFO> getGround_guide() {
		return ground_guide;
	}
	public ArrayList<XYZINFO> getAddress_guide() {
		return address_guide;
	}
	public ArrayList<XYZINFO> getTee_guide() {
		return tee_guide;
	}
	public ArrayList<XYZINFO> getVertex_out() {
		return vertex_out;
	}
	public faceInfo getFace() {
		return face;
	}
	public address_dataInfo getAddress_data() {
		return address_data;
	}
	public impact_dataInfo getImpact_data() {
		return impact_data;
	}
	public club_trajectory_dataInfo getClub_trajectory_data() {
		return club_trajectory_data;
	}
	public ball_infoInfo getBall_info() {
		return ball_info;
	}
	public etc_dataInfo getEtc_data() {
		return etc_data;
	}
	public SwingPathDistanceInfo getSwingPathDistance() {
		return SwingPathDistance;
	}
	public Top_View_dataInfo getTop_View_data() {
		return Top_View_data;
	}
	public Side_View_dataInfo getSide_View_data() {
		return Side_View_data;
	}
	public Front_View_dataInfo getFront_View_data() {
		return Front_View_data;
	}
	public float getBatt_Info(){
		return Batt_Info;
	}
	public int getDatasize() {
		return datasize;
	}

	public ArrayList<dataInfo> getData() {
		return data;
	}
	
	
	public int getShotException(){
		return ShotException;
	}
	public int getHandsType() {
		return HandsType;
	}
	public int getClubType() {
		return ClubType;
	}

	/**
	 * Replaces the parsed value without a range check; any int is accepted.
	 */
	public void  setShotException(int value){
		ShotException = value;
	}
	public void setHandsType(int value) {
		HandsType = value;
	}
	public void setClubType(int value) {
		ClubType = value;
	}


	/**
	 * Eight int markers; TB, TOP and DS recur, and ADDR and IMPACT are echoed as ADD and IMP, in
	 * the suffixes of the three view classes below.
	 */
	public class SwingPhaseInfo
	{
		int START,ADDR,TB,TOP,DS,MAXSPEED,IMPACT,END;

		public int getSTART() {
			return START;
		}

		public int getADDR() {
			return ADDR;
		}

		public int getTB() {
			return TB;
		}

		public int getTOP() {
			return TOP;
		}

		public int getDS() {
			return DS;
		}

		public int getMAXSPEED() {
			return MAXSPEED;
		}

		public int getIMPACT() {
			return IMPACT;
		}

		public int getEND() {
			return END;
		}
		
		
	}
	/**
	 * Coordinates here are doubles, so an absent axis reads as 0.0 rather than null.
	 */
	public class XYZINFO
	{
		double x,y,z;

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}

		public double getZ() {
			return z;
		}
		
		
	}

	/**
	 * Times are doubles and distances are ints; the inch getters below treat the distances as
	 * centimetres.
	 */
	public class SwingPathDistanceInfo
	{
		double BackSwingTime,FollowThTime;
		int BackSwingDist,FollowThDist;

		public int getBackSwingDist() {
			return BackSwingDist;
		}

		public double getBackSwingTime() {
			return BackSwingTime;
		}

		public int getFollowThDist() {
			return FollowThDist;
		}

		public double getFollowThTime() {
			return FollowThTime;
		}

		// cm -> inch
		public double getBackSwingDistINCH() {
			// An int times a double yields a double, so nothing is truncated; for example, a
			// BackSwingDist of 100 cm gives 100 × 0.393700787 = 39.3700787 inches.
			return BackSwingDist*0.393700787;
		}

		public double getFollowThDistINCH(){

			// Same conversion for the follow-through; 50 cm gives about 19.685 inches.
			return FollowThDist*0.393700787;
		}
	}

	/*
	@speed		Ball speed.
	@loft 		Initial angle of ball.
	@backspin	Ball spin.
	@distance	Ball distance.
	 */
	public class ball_infoInfo
	{
		double speed,loft,backspin,distance;

		public double getSpeed() {
			return speed;
		}

		public double getLoft() {
			return loft;
		}

		public double getBackspin() {
			return backspin;
		}

		public double getDistance() {
			return distance;
		}


	}

	public class address_dataInfo
	{
		double LoftAngle,LieAngle,ShaftLean;

		public double getLoftAngle() {
			return LoftAngle;
		}

		public double getLieAngle() {
			return LieAngle;
		}

		public double getShaftLean() {
			return ShaftLean;
		}
		
		
	}
	
	public class faceInfo
	{
		double index1,index2,index3,index4;

		public double getIndex1() {
			return index1;
		}

		public double getIndex2() {
			return index2;
		}

		public double getIndex3() {
			return index3;
		}

		public double getIndex4() {
			return index4;
		}
		
		
	}

	public class impact_dataInfo
	{
		double FaceToAddress,FaceToPath,ClubPath,LieAngle,LoftAngle,AttackAngle,ShaftLean;

		public double getFaceToAddress() {
			return FaceToAddress;
		}

		public double getFaceToPath() {
			return FaceToPath;
		}

		public double getClubPath() {
			return ClubPath;
		}

		public double getLieAngle() {
			return LieAngle;
		}

		public double getLoftAngle() {
			return LoftAngle;
		}

		public double getAttackAngle() {
			return AttackAngle;
		}

		public double getShaftLean() {
			return ShaftLean;
		}
		
		
	}
	
	public class club_trajectory_dataInfo
	{
		double ArcWidth,SwingPlane,PlaneAngleUp,PlaneAngleDown;

		public double getArcWidth() {
			return ArcWidth;
		}

		public double getSwingPlane() {
			return SwingPlane;
		}

		public double getPlaneAngleUp() {
			return PlaneAngleUp;
		}

		public double getPlaneAngleDown() {
			return PlaneAngleDown;
		}
		
		
	}

	/**
	 * FullSwingFlag and BallFlightType are ints taken from the JSON; this class gives their values
	 * no meaning.
	 */
	public class etc_dataInfo
	{
		double ClubSpeed,TempoRatio,TempoTop,TempoImpact,CockingRate;
		int FullSwingFlag,BallFlightType;

		public double getClubSpeed() {
			return ClubSpeed;
		}

		public double getTempoRatio() {
			return TempoRatio;
		}

		public double getTempoTop() {
			return TempoTop;
		}

		public double getTempoImpact() {
			return TempoImpact;
		}

		public double getCockingRate() {
			return CockingRate;
		}

		public int getFullSwingFlag(){
			return FullSwingFlag;
		}

		public int getBallFlightType(){
			return BallFlightType;
		}

		// m/s -> mph
		public double getClubSpeedMPH() {
			// Scales the stored m/s value on each call, for example 40 m/s × 2.23693629 ≈ 89.48
			// mph; ClubSpeed itself is left unchanged.
			return ClubSpeed * 2.23693629;
		}

		
		
	}

	/**
	 * Five int markers for the top view, using the same ADD/TB/TOP/DS/IMP suffixes as
	 * Side_View_dataInfo and Front_View_dataInfo.
	 */
	public class Top_View_dataInfo{
		int TOP_ADD,TOP_TB,TOP_TOP,TOP_DS,TOP_IMP;

		public int getTOP_ADD() {
			return TOP_ADD;
		}

		public int getTOP_TB() {
			return TOP_TB;
		}

		public int getTOP_TOP() {
			return TOP_TOP;
		}

		public int getTOP_DS() {
			return TOP_DS;
		}

		public int getTOP_IMP() {
			return TOP_IMP;
		}
	}

	public class Side_View_dataInfo{
		int SIDE_ADD,SIDE_TB,SIDE_TOP,SIDE_DS,SIDE_IMP;

		public int getSIDE_ADD() {
			return SIDE_ADD;
		}

		public int getSIDE_TB() {
			return SIDE_TB;
		}

		public int getSIDE_TOP() {
			return SIDE_TOP;
		}

		public int getSIDE_DS() {
			return SIDE_DS;
		}

		public int getSIDE_IMP() {
			return SIDE_IMP;
		}
	}

	public class Front_View_dataInfo{
		int FR_ADD,FR_TB,FR_TOP,FR_DS,FR_IMP;

		public int getFR_ADD() {
			return FR_ADD;
		}

		public int getFR_TB() {
			return FR_TB;
		}

		public int getFR_TOP() {
			return FR_TOP;
		}

		public int getFR_DS() {
			return FR_DS;
		}

		public int getFR_IMP() {
			return FR_IMP;
		}
	}

	//"time": 5.4316,
	//"pitch": 88.600619078,
	//"roll": -56.1741745695,
	//"yaw": -66.0096440837,
	//"grip_start": {
	//"x": -68.0329,
	//"y": -1.72577,
	//"z": 30.5574
	//},
	//"sensor_pos": {
	//"x": -0.985213,
	//"y": 27.4878,
	//"z": 12.0271
	//},
	//"shaftend": {
	//"x": -68.69,
	//"y": -28.3448,
	//"z": 39.7506
	//},
	//"headend": {
	//"x": -42.7191,
	//"y": 42.6428,
	//"z": 82.2236
	//},
	//"club_speed": 0
	//}

	public class dataInfo {

		/**
		 * Field names match the sample keys above one for one; a sample that lacks a number leaves
		 * it at 0.0.
		 */
		double time,pitch,roll,yaw,club_speed;
		/**
		 * The four points are nested XYZINFO objects, so a sample missing one of them leaves that
		 * point null.
		 */
		XYZINFO grip_start,sensor_pos,shaftend,headend;

		public double getTime() {
			return time;
		}
		public XYZINFO getGrip_start() {
			return grip_start;
		}
		public XYZINFO getSensor_pos() {
			return sensor_pos;
		}
		public XYZINFO getShaftend() {
			return shaftend;
		}
		public XYZINFO getHeadend() {
			return headend;
		}
		public double getClub_speed() {
			return club_speed;
		}
		public double getYaw() {
			return yaw;
		}
		public double getRoll() {
			return roll;
		}
		public double getPitch() {
			return pitch;
		}
		
		
		
	}
}
