/*
 * A mutable holder of an air-conditioner remote's state. The constructor sets every field, and the
 * setters change one field at a time, storing any int without checking the documented value
 * ranges.
 */
package et.song.face;

/**
 * 空调遥控器的状态。模式 1 自动、2 制冷、3 除湿、4 送风、5 制热；电源 0 关、1 开；
 * 风速 1 自动、2 弱、3 中、4 强；风向 1 上、2 平、3 下；自动摆风 0 关、1 开。
 */
public class OneAIR_Info {
	/**
	 * Set only by the constructor, with no getter in this class, so no code outside it reads it.
	 */
	private int id;
	private int Temp;
	private int Mode;
	private int Power;
	private int WindRate;
	private int WindDir;
	private int AutoWindDir;

	public OneAIR_Info(int id, int Temp, int Mode, int Power, int WindRate, int WindDir, int AutoWindDir) {
		this.id = id;
		this.Temp = Temp;
		this.Mode = Mode;
		this.Power = Power;
		this.WindRate = WindRate;
		this.WindDir = WindDir;
		this.AutoWindDir = AutoWindDir;
	}

	public int getTemp() {
		return Temp;
	}

	public void setTemp(int temp) {
		Temp = temp;
	}

	public int getMode() {
		return Mode;
	}

	public void setMode(int mode) {
		Mode = mode;
	}

	public int getPower() {
		return Power;
	}

	public void setPower(int power) {
		Power = power;
	}

	public int getWindRate() {
		return WindRate;
	}

	public void setWindRate(int windRate) {
		WindRate = windRate;
	}

	public int getWindDir() {
		return WindDir;
	}

	public void setWindDir(int windDir) {
		WindDir = windDir;
	}

	public int getAutoWindDir() {
		return AutoWindDir;
	}

	public void setAutoWindDir(int autoWindDir) {
		AutoWindDir = autoWindDir;
	}
}
