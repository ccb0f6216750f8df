/*
 * Serializable callback that receives Metric objects through onMetric.
 */
package com.drararel.player.service;

import com.drararel.player.model.Metric;

import java.io.Serializable;

public interface LahzenegarMetric extends Serializable{
    void onMetric(Metric metric);
}
