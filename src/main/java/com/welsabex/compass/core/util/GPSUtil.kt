/*
 * Turns a satellite snapshot from either the legacy GpsStatus or the newer GnssStatus into a
 * sorted list of SatelliteBean and publishes it on Global.location, together with three counts.
 * The legacy path has to recover the constellation and the per-constellation id from a single PRN
 * through getConstellationFromPrn and getSvidFromPrn, while GnssStatus supplies both directly.
 * Both paths then pass a platform constellation code through getConstellationType, so all beans
 * share one app numbering. Each successful call replaces the previously published values, and an
 * exception anywhere leaves them untouched.
 */
package com.welsabex.compass.core.util

import android.location.GnssStatus
import android.location.GpsStatus
import android.util.Log
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.location.SatelliteBean

object GPSUtil {

    /**
     * These offsets are subtracted in getSvidFromPrn; because the SBAS value is negative, an SBAS
     * SVID ends up 87 above its PRN, so PRN 33 gives SVID 120.
     */
    private const val GPS_PRN_OFFSET = 0
    private const val SBAS_PRN_OFFSET = -87
    private const val GLONASS_PRN_OFFSET = 64
    private const val BEIDOU_PRN_OFFSET = 200

    /**
     * These are the PRN windows checked by getConstellationFromPrn; GLONASS takes the 24 slots
     * right after SBAS_PRN_MAX (65 to 88) and BeiDou takes 201 to 235.
     */
    private const val SBAS_PRN_MIN = 33
    private const val SBAS_PRN_MAX = 64

    private const val GPS_PRN_COUNT = 32
    private const val GLONASS_PRN_COUNT = 24
    private const val BEIDOU_PRN_COUNT = 35

    private const val QZSS_SVID_MIN = 193
    private const val QZSS_SVID_MAX = 200

    /**
     * The counters and the list are written to Global.location only after the loop and the sort
     * finish, so an exception partway through publishes nothing.
     */
    fun covertGpsStatusToSatelliteList(gpsStatus: GpsStatus) {
        try {
            val satellites = gpsStatus.satellites.iterator()
            var count = 0
            var counts = 0
            var counts_validate = 0
            val satelliteList = ArrayList<SatelliteBean>()
            while (satellites.hasNext()) {
                val gpsSatellite = satellites.next()
                satelliteList.add(
                        SatelliteBean(
                                getSvidFromPrn(gpsSatellite.prn),
                                getConstellationType(getConstellationFromPrn(gpsSatellite.prn)),
                                gpsSatellite.snr,
                                gpsSatellite.azimuth,
                                gpsSatellite.elevation,
                                gpsSatellite.hasEphemeris(),
                                gpsSatellite.hasAlmanac(),
                                gpsSatellite.usedInFix()))
                // signalStrength counts satellites above 25, signalCount counts any satellite with
                // a nonzero signal, and usingCount counts those used in the fix; one satellite can
                // fall into all three.
                if (gpsSatellite.snr > 25f) {
                    count++
                }
                if (gpsSatellite.snr > 0f) {
                    counts++
                }
                if (gpsSatellite.usedInFix()) {
                    counts_validate++
                }
            }
            // Satellites are ordered by type first, then by id within a type, so each
            // constellation appears as one contiguous block; equal entries (one satellite on two
            // frequencies) compare as equal, as the sort requires.
            satelliteList.sortWith(Comparator { s1, s2 -> if (s1.type == s2.type) s1.id.compareTo(s2.id) else if (s1.type <= s2.type) -1 else 1 })
            Global.location.signalStrength = count
            Global.location.signalCount = counts
            Global.location.usingCount = counts_validate
            Global.location.satelliteList = satelliteList
        } catch (e: Exception) {
            // An exception with a null message is swallowed without a log line.
            e.message?.let { Log.e("GPSUtil", it) }
        }
    }

    /**
     * Iterates indexes 0 until satelliteCount; SVIDs come straight from getSvid, so no PRN
     * conversion is needed, and getCn0DbHz fills the same bean field that the legacy path fills
     * with snr.
     */
    fun convertGnssStatusToSatelliteList(gnssStatus: GnssStatus) {
        try {
            val maxSatellites = gnssStatus.satelliteCount
            var count = 0
            var counts = 0
            var counts_validate = 0
            val satelliteList = ArrayList<SatelliteBean>()
            for (i in 0 until maxSatellites) {
                satelliteList.add(
                        SatelliteBean(
                                gnssStatus.getSvid(i),
                                getConstellationType(gnssStatus.getConstellationType(i)),
                                gnssStatus.getCn0DbHz(i),
                                gnssStatus.getAzimuthDegrees(i),
                                gnssStatus.getElevationDegrees(i),
                                gnssStatus.hasEphemerisData(i),
                                gnssStatus.hasAlmanacData(i),
                                gnssStatus.usedInFix(i)))
                // Uses the same thresholds as the legacy path, applied here to C/N0 in dB-Hz.
                if (gnssStatus.getCn0DbHz(i) > 25f) {
                    count++
                }
                if (gnssStatus.getCn0DbHz(i) > 0f) {
                    counts++
                }
                if (gnssStatus.usedInFix(i)) {
                    counts_validate++
                }
            }
            // Ordering uses the app codes from getConstellationType, so the blocks come out as
            // unknown (0), GPS, BeiDou, Galileo, GLONASS, IRNSS, QZSS, SBAS, each sorted ascending
            // by SVID.
            satelliteList.sortWith(Comparator { s1, s2 -> if (s1.type.equals(s2.type)) s1.id.compareTo(s2.id) else if (s1.type <= s2.type) -1 else 1 })
            Global.location.signalStrength = count
            Global.location.signalCount = counts
            Global.location.usingCount = counts_validate
            Global.location.satelliteList = satelliteList
        } catch (e: Exception) {
            e.message?.let { Log.e("GPSUtil", it) }
        }
    }

    // 将旧版 GpsStatus 的 PRN 换算为对应星座内的 SVID
    private fun getSvidFromPrn(prn: Int): Int {
        var svid = prn
        // Only SBAS, GLONASS and BeiDou are shifted; GPS adds zero, and QZSS (4) and unknown (0)
        // pass through unchanged, so GLONASS PRN 70 becomes SVID 6 and BeiDou PRN 203 becomes 3.
        when (getConstellationFromPrn(prn)) {
            1 -> svid += GPS_PRN_OFFSET
            2 -> svid -= SBAS_PRN_OFFSET
            3 -> svid -= GLONASS_PRN_OFFSET
            5 -> svid -= BEIDOU_PRN_OFFSET
        }
        return svid
    }

    //0未知，1GPS，2SBAS，3GLONASS，4QZSS，5北斗
    private fun getConstellationFromPrn(prn: Int): Int {
        var result = 0
        // PRN 1 to 32 is GPS; every other value, including zero and negatives, goes through the
        // range checks in order and ends at 0 if no window matches, so PRN 70 lands in 65..88 and
        // is GLONASS (3).
        if (prn <= 0 || prn > GPS_PRN_COUNT) {
            if (prn in SBAS_PRN_MIN..SBAS_PRN_MAX) {
                result = 2
            } else if (prn > SBAS_PRN_MAX && prn <= SBAS_PRN_MAX + GLONASS_PRN_COUNT) {
                result = 3
            } else if (prn > BEIDOU_PRN_OFFSET && prn <= BEIDOU_PRN_OFFSET + BEIDOU_PRN_COUNT) {
                result = 5
            } else {
                // PRNs 193 to 200 first get 1 and are then rewritten to 4, so the net result is
                // QZSS; any other PRN stays 0.
                result = if ((QZSS_SVID_MIN <= prn && prn <= QZSS_SVID_MAX)) 1 else 0
                result = if (result != 0) 4 else 0
            }
        } else {
            result = 1
        }
        return result
    }

    /**
     * 将 GnssStatus 的星座类型转换为应用内的编号：
     * 0未知，1GPS，2北斗，3Galileo，4GLONASS，5IRNSS，6QZSS，7SBAS
     */
    private fun getConstellationType(constellationType: Int): Int {
        // The codes 1 to 5 returned by getConstellationFromPrn equal the GnssStatus constants for
        // GPS, SBAS, GLONASS, QZSS and BeiDou, which lets the legacy path use this same mapping.
        return when (constellationType) {
            GnssStatus.CONSTELLATION_GPS -> 1
            GnssStatus.CONSTELLATION_SBAS -> 7
            GnssStatus.CONSTELLATION_GLONASS -> 4
            GnssStatus.CONSTELLATION_QZSS -> 6
            GnssStatus.CONSTELLATION_BEIDOU -> 2
            GnssStatus.CONSTELLATION_GALILEO -> 3
            GnssStatus.CONSTELLATION_IRNSS -> 5
            else -> 0
        }
    }
}
