/*
 * Models a flash-sale schedule entry with its date, time, start and end timestamps, kill status
 * and countdown, plus a list of nested slot entries of nearly the same shape. Values move only
 * through plain getters and setters, with no validation or computation between them. The outer
 * class keeps loose types (Object timestamps, boxed Integer status), while SkTimeListBean uses
 * primitives, so unset values there read as 0 or false instead of null.
 */
package cn.belreren.etb.bean.other;

import java.util.List;

/** 抢购时间表 */
public class SpikeBean {
  /**
   * Public with no accessor, unlike the nested class, so callers read and write the field
   * directly; it starts false.
   */
  public boolean isSelect;
  private String sktimeId;
  private String skDate; // 抢购秒杀日期
  private String skTime; // 抢购秒杀时间
  /**
   * Typed Object, so callers must check or cast its runtime type before treating it as a number.
   */
  private Object timeStampStart;
  private Object timeStampEnd;
  /**
   * Boxed, so this reads null until set, whereas the nested class's int reads 0.
   */
  private Integer killStatus;
  private long downTime; // 倒计时的时间
  private List<SkTimeListBean> skTimeList;

  public void setSktimeId(String sktimeId) {
    this.sktimeId = sktimeId;
  }

  public String getSktimeId() {
    return sktimeId;
  }

  public String getSkDate() {
    return skDate;
  }

  public void setSkDate(String skDate) {
    this.skDate = skDate;
  }

  public String getSkTime() {
    return skTime;
  }

  public void setSkTime(String skTime) {
    this.skTime = skTime;
  }

  public Object getTimeStampStart() {
    return timeStampStart;
  }

  public void setTimeStampStart(Object timeStampStart) {
    this.timeStampStart = timeStampStart;
  }

  public Object getTimeStampEnd() {
    return timeStampEnd;
  }

  public void setTimeStampEnd(Object timeStampEnd) {
    this.timeStampEnd = timeStampEnd;
  }

  public Integer getKillStatus() {
    return killStatus;
  }

  public void setKillStatus(Integer killStatus) {
    this.killStatus = killStatus;
  }

  public long getDownTime() {
    return downTime;
  }

  public void setDownTime(long downTime) {
    this.downTime = downTime;
  }

  public List<SkTimeListBean> getSkTimeList() {
    return skTimeList;
  }

  public void setSkTimeList(List<SkTimeListBean> skTimeList) {
    this.skTimeList = skTimeList;
  }

  /**
   * One slot in the outer skTimeList; its own skTimeList field is an untyped Object, not a further
   * list of slots.
   */
  public static class SkTimeListBean {
    private Object skTimeList;
    private int killStatus;
    private long downTime;
    private String sktimeId;
    private long timeStampEnd; // 秒杀结束时间戳
    private long timeStampStart;// 秒杀开始时间戳
    private String skDate;// 秒杀日期
    private String skTime;

    /**
     * Its accessors are isSelect and setSelect, so JavaBean tools see a property named select
     * rather than isSelect.
     */
    private boolean isSelect;

    public boolean isSelect() {
      return isSelect;
    }

    public void setSelect(boolean select) {
      isSelect = select;
    }

    public void setSktimeId(String sktimeId) {
      this.sktimeId = sktimeId;
    }

    public String getSktimeId() {
      return sktimeId;
    }

    public String getSkDate() {
      return skDate;
    }

    public void setSkDate(String skDate) {
      this.skDate = skDate;
    }

    public String getSkTime() {
      return skTime;
    }

    public void setSkTime(String skTime) {
      this.skTime = skTime;
    }

    public long getTimeStampStart() {
      return timeStampStart;
    }

    /**
     * A primitive long, so an unset start reads as 0 rather than null.
     */
    public void setTimeStampStart(long timeStampStart) {
      this.timeStampStart = timeStampStart;
    }

    public long getTimeStampEnd() {
      return timeStampEnd;
    }

    public void setTimeStampEnd(long timeStampEnd) {
      this.timeStampEnd = timeStampEnd;
    }

    public Object getSkTimeList() {
      return skTimeList;
    }

    public void setSkTimeList(Object skTimeList) {
      this.skTimeList = skTimeList;
    }

    public int getKillStatus() {
      return killStatus;
    }

    public void setKillStatus(int killStatus) {
      this.killStatus = killStatus;
    }

    public long getDownTime() {
      return downTime;
    }

    public void setDownTime(long downTime) {
      this.downTime = downTime;
    }
  }
}
