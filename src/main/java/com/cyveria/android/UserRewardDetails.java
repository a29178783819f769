/*
 * Holds reward values as strings plus referred users; RewardedDetailsListner receives it.
 */
package com.cyveria.android;

import java.util.List;

public class UserRewardDetails {

    public String rewardName;

    public String rewardValue;

    public String rewardCode;

    public String rewardStatus;

    public String rewardDate;

    public List<ReferredUser> referredUsers;
}
