// Stand-in for the com.jzt.wotu framework, which no registry serves: only what this project uses.
package com.jzt.wotu.file.upload.Huawei;

/**
 * Huawei object storage; this project calls nothing on it.
 */
public interface IObsInvokeService {
}
