/*
 * Holds video ids, name, versions, download and play paths, size, a fileExit flag and a ListBean
 * sceneParam; Lombok @Data generates accessors.
 */
package cn.belreren.etb.bean.other;

import cn.belreren.etb.bean.product.ListBean;

import lombok.Data;

@Data
public class ScreensaverVideoBean {
  private String brandId;
  private String videoId;
  private String videoName;//视频名称
  private String versions;
  private String downPath;
  private String palyPath;
  private String videoSize;

  /**
   * As a primitive boolean this is false until set, and Lombok names its getter isFileExit.
   */
  private boolean fileExit;
  private ListBean sceneParam;
}
