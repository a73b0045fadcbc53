package unnamed;

/** Told by BatteryInfo of every battery change. */
public interface BatteryListener {
    void onBatteryLevelChanged(int level);
}
