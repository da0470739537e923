/*
 * Plain public-field data holder for a sensitive-dictionary download result: a code and desc
 * string, four untyped Object fields, an int dv, and a nested SensitiveDictData that carries a
 * download URL, an MD5 string and a version.
 */
package com.sohu.inputmethod.sogou.xtc;

public class XtcSensitiveDictDownloadData {
    public String code;
    public String desc;
    public Object errorSN;
    public Object page;
    public Object pushError;
    public Object serverGreyCode;
    public int dv;

    public SensitiveDictData data;
    @Override
    public String toString() {
        // Only code, desc and data are printed; errorSN, page, pushError, serverGreyCode and dv
        // are left out.
        return "XtcSensitiveDictDownloadData{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", data=" + data +
                '}';
    }

    public static class SensitiveDictData {
        public String downloadUrl;
        public String md5;
        public String version;
        @Override
        public String toString() {
            return "SensitiveDictData{" +
                    "downloadUrl='" + downloadUrl + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
}
