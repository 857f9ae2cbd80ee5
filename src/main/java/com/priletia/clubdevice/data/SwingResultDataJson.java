/*
 * Holds one parsed swing-analysis result in which every measurement, coordinate and phase marker
 * is kept as a String, so callers must convert values before doing any arithmetic. The outer class
 * groups the result into sections (phase markers, guide point lists, face, address, impact, club
 * trajectory, ball and miscellaneous data), and each section is a nested class with read-only
 * getters. No constructor or setter assigns any field, so values come only from the JSON the class
 * is parsed from, and any section absent from that JSON stays null. The nested classes are inner
 * (non-static) classes, so each instance belongs to an enclosing SwingResultDataJson.
 */
package com.priletia.clubdevice.data;

import java.util.ArrayList;

public class SwingResultDataJson {
	
	//spec: Json -> json...소스로 파싱..
	
	private SwingPhaseInfo SwingPhase = null;
	/**
	 * A single point, unlike the guide and vertex fields below, which are lists of points; a list
	 * stays null when its key is absent and is empty when the array is empty.
	 */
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

	
	/**
	 * Phase markers START through END are kept as raw strings; nothing here checks their order or
	 * format.
	 */
	public class SwingPhaseInfo
	{
		String START,ADDR,TOP,MAXSPEED,IMPACT,END;

		public String getSTART() {
			return START;
		}

		public String getADDR() {
			return ADDR;
		}

		public String getTOP() {
			return TOP;
		}

		public String getMAXSPEED() {
			return MAXSPEED;
		}

		public String getIMPACT() {
			return IMPACT;
		}

		public String getEND() {
			return END;
		}
		
		
	}
	/**
	 * Coordinates stay strings here, so a caller that computes with a point has to parse x, y and
	 * z itself and handle a null or non-numeric value.
	 */
	public class XYZINFO
	{
		String x,y,z;

		public String getX() {
			return x;
		}

		public String getY() {
			return y;
		}

		public String getZ() {
			return z;
		}
		
		
	}
	
	/**
	 * Four face values addressed only by position; the getters return them exactly as parsed.
	 */
	public class faceInfo
	{
		String index1,index2,index3,index4;

		public String getIndex1() {
			return index1;
		}

		public String getIndex2() {
			return index2;
		}

		public String getIndex3() {
			return index3;
		}

		public String getIndex4() {
			return index4;
		}
		
		
	}
	
	public class address_dataInfo
	{
		String LoftAngle,LieAngle,ShaftLean;

		public String getLoftAngle() {
			return LoftAngle;
		}

		public String getLieAngle() {
			return LieAngle;
		}

		public String getShaftLean() {
			return ShaftLean;
		}
		
		
	}
	
	/**
	 * LieAngle, LoftAngle and ShaftLean also appear in address_dataInfo, but these come from the
	 * separate impact_data section.
	 */
	public class impact_dataInfo
	{
		String FaceToAddress,FaceToPath,ClubPath,LieAngle,LoftAngle,AttackAngle,ShaftLean;

		public String getFaceToAddress() {
			return FaceToAddress;
		}

		public String getFaceToPath() {
			return FaceToPath;
		}

		public String getClubPath() {
			return ClubPath;
		}

		public String getLieAngle() {
			return LieAngle;
		}

		public String getLoftAngle() {
			return LoftAngle;
		}

		public String getAttackAngle() {
			return AttackAngle;
		}

		public String getShaftLean() {
			return ShaftLean;
		}
		
		
	}
	
	public class club_trajectory_dataInfo
	{
		String ArcWidth,SwingPlane,PlaneAngleUp,PlaneAngleDown;

		public String getArcWidth() {
			return ArcWidth;
		}

		public String getSwingPlane() {
			return SwingPlane;
		}

		public String getPlaneAngleUp() {
			return PlaneAngleUp;
		}

		public String getPlaneAngleDown() {
			return PlaneAngleDown;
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
		String speed,loft,backspin,distance;

		public String getSpeed() {
			return speed;
		}

		public String getLoft() {
			return loft;
		}

		public String getBackspin() {
			return backspin;
		}

		public String getDistance() {
			return distance;
		}
		
		
	}
	
	/**
	 * Speed and tempo values are kept as text; no getter here converts units or validates them.
	 */
	public class etc_dataInfo
	{
		String ClubSpeed,TempoRatio,TempoTop,TempoImpact,CockingRate;

		public String getClubSpeed() {
			return ClubSpeed;
		}

		public String getTempoRatio() {
			return TempoRatio;
		}

		public String getTempoTop() {
			return TempoTop;
		}

		public String getTempoImpact() {
			return TempoImpact;
		}

		public String getCockingRate() {
			return CockingRate;
		}
		
		
	}
}
