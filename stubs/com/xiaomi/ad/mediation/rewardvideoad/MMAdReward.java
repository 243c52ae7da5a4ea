// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): the reward a watched video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
