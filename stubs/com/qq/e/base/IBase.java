// Stand-in for Tencent's ad SDK marker type (com.qq.e.base.IBase): here it marks the app's own tracked activities.
package com.qq.e.base;

public interface IBase {
}
