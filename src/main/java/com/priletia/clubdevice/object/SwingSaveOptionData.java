package com.priletia.clubdevice.object;

import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.util.DistanceOperator;

/**
 * Extra values of an analysed swing kept (as Gson JSON in SWING_OPTION_DATA) until the swing is
 * uploaded: estimated distance, face angle at impact, club speed (or putter face angle) and ball
 * flight type.
 */
public class SwingSaveOptionData {

    /**
     * Gson writes these public field names as the stored JSON keys. Renaming one breaks reading
     * the stored option data.
     */
    public float distance = 0.0f;
    public float impact_angle = 0.0f;
    public float club_speed = 0.0f;
    public int ball_type = 0;

    /**
     * swingResult and its impact and etc data must be non-null. The double face angle is narrowed
     * to float.
     */
    public SwingSaveOptionData(SwingResultJson swingResult, float csfa) {
        distance = DistanceOperator.getDistance(swingResult);
        impact_angle = (float) swingResult.getImpact_data().getFaceToAddress();
        club_speed = csfa;
        ball_type = swingResult.getEtc_data().getBallFlightType();
    }
}
