/* Stand-in for the Tencent ad SDK's marker interface com.qq.e.base.IStart (the ad service is not rebuilt). */
package com.qq.e.base;

public interface IStart {
}
