/*
 * Holds at most one ad holder for a slot and forwards slot events to an optional listener. A
 * holder is attached only while the slot is empty, either by load or by the first call to show.
 * release unregisters the slot, sets the holder's state to 0 and clears both holder and listener.
 * The shown flag survives reset and release, so show acts only once per slot object.
 */
package ads.host.view.slot;

import com.app.AdSlotController;

public class AdSlot {
    public String slotId = "";
    public Listener listener = null;
    public AdHolder holder = null;
    public int state = -1;
    // 这个广告曝光过
    public boolean shown = false;

    public int getState() {
        return state;
    }

    // 自己没有广告时使用传入的广告
    public void load(AdHolder other) {
        // Unlike show, this leaves shown unset, so a later show still runs and reports the
        // attached holder.
        if (this.holder == null && other != null) {
            // 使用这个，而不是自己的
            this.attach(other);
            if (this.listener != null)
                this.listener.onLoaded();
        }
    }

    // 重置
    public void reset() {
        this.release();
    }

    public void notifyClick(AppHolder app) {
        if (this.listener != null)
            this.listener.onClick(app);
    }

    public void notifyBind(AppHolder app) {
        if (this.listener != null)
            this.listener.onBind(app);
    }

    public void notifyRelease() {
        if (this.listener != null)
            this.listener.onRelease();
    }

    public void notifyReward() {
        if (this.listener != null)
            this.listener.onReward();
    }

    public void notifyShow() {
        if (this.listener != null)
            this.listener.onShow();
    }

    // 完全重置
    public void release() {
        // The listener is nulled as well, so no notify method fires until a new listener is
        // assigned.
        AdActivityHolder.getInstance().unregister(this);
        if (this.holder != null) {
            this.holder.setState(0);
        }
        this.holder = null;
        this.listener = null;
    }

    public void attach(AdHolder holder) {
        // A second attach is ignored, so the first holder keeps its tag, slot id and state 1.
        if (this.holder == null) {
            this.holder = holder;
            // holder也需要进行正确tag绑定
            this.holder.setTag(this.getTag());
            this.holder.setSlotId(this.slotId);
            this.holder.setState(1);
        }
    }

    public AdHolder getHolder() {
        return this.holder;
    }

    public String getTag() {
        return AdSlotController.getSlotTag(this.slotId);
    }

    // 启动这个slot
    public void show(AdHolder holder) {
        // 只显示一次
        if (this.shown) {
            return;
        }
        this.shown = true;
        if (holder != null && this.holder == null) {
            // 使用自己
            this.attach(holder);
            if (this.listener != null)
                this.listener.onLoaded();
        }
        // Reports whether a holder is attached now, which is true if one was attached earlier even
        // when the passed holder is null.
        if (this.listener != null)
            this.listener.onHolderChanged(this.holder != null);
    }

    public void close() {
        // onClose has to run before reset, because reset clears the listener.
        if (this.listener != null) {
            this.listener.onClose();
        }
        // 重置
        this.reset();
    }

    public interface Listener
    {
        void onShow();
        void onBind(AppHolder holder);
        void onRelease();
        void onHolderChanged(boolean changed);
        void onLoaded();
        void onClose();// 关闭
        void onReward();// 某个广告激励了
        void onClick(AppHolder holder);// 某个广告被点击了
    }
}
