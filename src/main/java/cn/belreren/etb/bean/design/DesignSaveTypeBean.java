/*
 * Holds one group's named options; @Data generates the accessors, so choice is read with isChoice
 * and written with setChoice, and it starts false.
 */
package cn.belreren.etb.bean.design;

import java.util.List;

import lombok.Data;

/**
 * One option group of /v1/scheme/type (index 0 the styles, index 1 the spaces) for the save popup.
 */
@Data
public class DesignSaveTypeBean {

    private List<ParamsBean> params;

    @Data
    public static class ParamsBean {

        private String name;
        /**
         * Set on the client when the option is picked; the server does not send it.
         */
        private boolean choice;
    }
}
