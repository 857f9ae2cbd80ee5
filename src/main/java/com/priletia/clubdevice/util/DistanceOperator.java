/*
 * Estimates a carry distance from the club type, club speed and loft angle in a SwingResultJson.
 * Type 21 uses a closed formula in club speed alone. Every other type first gets a ball speed from
 * a smash-factor table and a launch angle that blends a table value with the measured loft. From
 * these it derives backspin, a flight time and a decaying horizontal speed, whose weighted product
 * is the distance. The measured loft is jittered at random, so equal inputs can give different
 * results.
 */
package com.priletia.clubdevice.util;

import android.util.Log;

import com.priletia.clubdevice.data.SwingResultJson;

public class DistanceOperator{

    private static final double	M_PI		=3.1415926535897932384626433832795028841971693993751;
    /**
     * Converts the degree values from clubLaunchAngle into the radians that Math.sin and Math.cos
     * expect.
     */
    private static final double	DEG2RAD = M_PI/180;
    private static final double	RAD2DEG = 180/M_PI;

    public static float getDistance(SwingResultJson SwingStoreJsonData){

        int clubType = SwingStoreJsonData.getClubType();

        float SwingClubSpeed = (float) SwingStoreJsonData.getEtc_data().getClubSpeed();
        float LoftAngle = (float) SwingStoreJsonData.getImpact_data().getLoftAngle();


        double SwingDistance;
        // This branch uses only club speed, so the loft angle and the random jitter have no effect
        // here.
        if(clubType == 21){
            SwingDistance = (float)(1.68f * Math.pow(SwingClubSpeed,1.04f) - 0.11f * Math.pow(SwingClubSpeed,1.85f));
            // Squares half of the first value and adds the extra power term only when that value
            // is at least 2.8.
            SwingDistance = (float)((0.77 * Math.pow((SwingDistance*0.5),2.0)) + (SwingDistance < 2.8 ? 0.0 : 0.24 * Math.pow((SwingDistance-2.8),1.3)) * SwingDistance + SwingDistance * 0.86);
        }

        else {
            // Types with no smash-factor entry (0, and 21 and above apart from 21 itself) get
            // 0. The ball speed is then 0, and the divisions by it below give infinity or NaN.
            float SwingBallSpeed = SwingClubSpeed * smashFactor(clubType);
            // This equals 0.9 times the table angle plus 0.1 times the loft scaled by a random
            // factor between 0.8 and 1.2. For type 1 with loft 10 and factor 1.0: 14.2 − (14.2 −
            // 10) × 0.1 = 13.78.
            float clubLaunchAngle = clubLaunchAngle(clubType) - (clubLaunchAngle(clubType) - (LoftAngle * random(0.8f,1.2f))) * 0.1f;
            double clubBackSpin;

            // Falls as ball speed rises; at a ball speed of 72, 720/72 = 10, and 0.3 × 10^1.5 ≈
            // 9.49 before the blend below.
            float LaunchAngleBySpin = (float)(0.3f * Math.pow((720.0f / SwingBallSpeed), 1.5f));
            LaunchAngleBySpin = 0.8f * LaunchAngleBySpin + 0.2f * clubLaunchAngle;

            // Type 4 and below, including 0 and negatives, use the smaller set of spin
            // coefficients.
            if(clubType <= 4){
                clubBackSpin = 0.012 * Math.pow(SwingClubSpeed,2) + 4.711 * SwingClubSpeed * clubLaunchAngle - 0.12465 * clubLaunchAngle + 3.81567 * SwingClubSpeed - 4.085 * clubLaunchAngle + 125.4;
            }
            else {
                clubBackSpin = 0.0138 * Math.pow(SwingClubSpeed,2) + 5.54 * SwingClubSpeed * clubLaunchAngle - 0.148 * clubLaunchAngle + 4.55 * SwingClubSpeed - 4.683 * clubLaunchAngle + 145.82;
            }

            // Weights 70% on a term inverse to ball speed (190000/76 = 2500 at speed 76) and 30%
            // on the regression above.
            clubBackSpin = 0.7 * (190000.0f / SwingBallSpeed) + 0.3 * clubBackSpin;
            double factor;

            // Base flight time grows with ball speed^0.9 and sin(launch)^0.4, divided by gravity
            // 9.8.
            double bf = 2.0 * Math.pow(SwingBallSpeed, 0.9) * Math.pow(Math.sin(clubLaunchAngle * DEG2RAD), 0.4) / 9.8;
            double ft = bf;
            // Cuts the time by half of the amount by which sin(launch) exceeds 7/ballSpeed. At
            // speed 70 and 14°, sin ≈ 0.242 against 0.1, so the factor is 1 − 0.071 ≈ 0.929.
            if(Math.sin(clubLaunchAngle * DEG2RAD) > ((7.0f) /SwingBallSpeed )){
                ft *= (1.0 - 0.5 * (Math.sin(clubLaunchAngle * DEG2RAD) - (7.0f / SwingBallSpeed )));
            }

            // The bracket is the same expression as mv below. It peaks at 4 when the spin term
            // equals 9 and goes negative once it is more than 10 away.
            double bft = ft * ((4.0 - 0.4*Math.abs(Math.pow(SwingBallSpeed,0.95)*clubBackSpin/20000.0 - 9.0))) * 0.15;

            // If ballSpeed × LaunchAngleBySpin is below 720, df is above 1 and factor = 1/df; 620
            // gives df 1.2 and factor ≈ 0.833. Otherwise factor = (1/(2 − df))^0.2; 820 gives df
            // 0.8 and factor ≈ 0.964.
            double df = 1.0 - 0.002*(SwingBallSpeed*LaunchAngleBySpin - 720.0f);
            if(df > 1.0){
                factor = 1.0/df;
            }
            else {
                factor = Math.pow(1.0/(2.0 - df),0.2);
            }

            double t =  ft + (bft * factor);

            float vFactor = 0.02f;
            double hv = SwingBallSpeed * Math.cos(clubLaunchAngle * DEG2RAD);
            // Speed retained after decaying 2% per tenth of t; t = 5 gives 0.98^50 ≈ 0.364.
            double dr = Math.pow((1.0-vFactor),10.0 * t);
            double vHorizon = hv * dr;
            double mv = 4.0 - 0.4*Math.abs(Math.pow(SwingBallSpeed,0.95)*clubBackSpin/20000.0 - 9.0);
            float weight = 0.6f;
            // With mv at its peak of 4: 0.48 + (0.6 + 0.4) × 0.15 = 0.63.
            double wFactor = 0.48 + (weight + 0.1*mv) * 0.15;

            // Blends the undecayed and decayed horizontal speeds by wFactor, then multiplies by
            // the flight time.
            SwingDistance = ((1.0-wFactor)*hv + vHorizon*wFactor) * t;

            // Logs each intermediate value under the tag "test".
            Log.d("test", String.format("기본 비행 t : %f", bf));
            Log.d("test", String.format("1차 보정 t : %f", ft));
            Log.d("test", String.format("백스핀 보정 t : %f", bft));
            Log.d("test", String.format("factor : %f", df));
            Log.d("test", String.format("백스핀 보정 factor : %f", factor));
            Log.d("test", String.format("예상 캐리 t : %f", t));
            Log.d("test", String.format("수평속도 : %f", hv));
            Log.d("test", String.format("감쇄 factor : %f", (double) vFactor));
            Log.d("test", String.format("감쇄비율 : %f", dr));
            Log.d("test", String.format("감쇄속도 : %f", vHorizon));
            Log.d("test", String.format("가중치 : %f", (double) weight));
            Log.d("test", String.format("...?? : %f", mv));
            Log.d("test", String.format("가중치조정 : %f", wFactor));
            Log.d("test", String.format("캐리예측값 : %f", SwingDistance));

        }

        return (float) SwingDistance;
    }

    /**
     * Uniform value in [min, max), built from Math.random.
     */
    private static float random(float min,float max){
        return (float)(min + (Math.random() * (max - min)));
    }

    /**
     * Ball-speed multiplier per club type; the lower types get the higher factors.
     */
    private static float smashFactor(int clbutype){

        float mSmashFactor = 0.0f;

        switch (clbutype) {
            case 20:
                mSmashFactor = 1.0f;
                break;
            case 19:
            case 18:
                mSmashFactor = 1.1f;
                break;
            case 17:
                mSmashFactor = 1.15f;
                break;
            case 16:
                mSmashFactor = 1.2f;
                break;
            case 15:
                mSmashFactor = 1.25f;
                break;
            case 14:
                mSmashFactor = 1.28f;
                break;
            case 13:
                mSmashFactor = 1.29f;
                break;
            case 12:
                mSmashFactor = 1.34f;
                break;
            case 11:
                mSmashFactor = 1.37f;
                break;
            case 10:
                mSmashFactor = 1.39f;
                break;
            case 9:
                mSmashFactor = 1.41f;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                mSmashFactor = 1.42f;
                break;
            case 4:
                mSmashFactor = 1.43f;
                break;
            case 3:
            case 2:
            case 1:
                mSmashFactor = 1.44f;
                break;
            default:
                break;
        }

        return mSmashFactor;
    }
    /**
     * Table launch angle in degrees per club type. Type 1 shares type 6's value, and types outside
     * 1–20 get 0.
     */
    private static float clubLaunchAngle(int clbutype){
        float LoftAngle = 0.0f;
        switch (clbutype) {
            case 20:
                LoftAngle = 38.0f;
                break;
            case 19:
            case 18:
                LoftAngle = 34.6f;
                break;
            case 17:
                LoftAngle = 30.6f;
                break;
            case 16:
                LoftAngle = 27.6f;
                break;
            case 15:
                LoftAngle = 25.9f;
                break;
            case 14:
                LoftAngle = 22.8f;
                break;
            case 13:
                LoftAngle = 21.0f;
                break;
            case 12:
                LoftAngle = 19.1f;
                break;
            case 11:
                LoftAngle = 16.8f;
                break;
            case 10:
                LoftAngle = 16.3f;
                break;
            case 9:
                LoftAngle = 15.0f;
                break;
            case 8:
                LoftAngle = 15.2f;
                break;
            case 7:
                LoftAngle = 14.7f;
                break;
            case 1:
            case 6:
                LoftAngle = 14.2f;
                break;
            case 5:
                LoftAngle = 13.7f;
                break;
            case 3:
                LoftAngle = 12.65f;
                break;
            case 4:
                LoftAngle = 13.1f;
                break;
            case 2:
                LoftAngle = 12.2f;
                break;
            default:
                return LoftAngle;
        }
        return LoftAngle;
    }

}
