/*
 * Maps one dictionary item row of tb_sys_dictItem, adding its codes and names to the columns
 * inherited from BaseEntity. Items are loaded and saved as members of their parent Dict_Info's
 * dictItems set, which fills in a blank dictCode from the parent. Neither this class nor
 * BaseEntity overrides equals or hashCode, so sets of items tell them apart by object identity.
 */
package com.torrorex.l2cachedemo.test.service;

import com.jzt.wotu.data.jpa.annotation.RepositoryBean;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.persistence.Entity;
import javax.persistence.Table;

@Schema(description="字典项实体类")
@Table(name = "tb_sys_dictItem")
@Entity
@RepositoryBean("dictItemRepository")
public class DictItem_Info extends BaseEntity{

	@Schema( title="字典编码")
	private String dictCode;

	@Schema( title="字典项编码")
	private String dictItemCode;

	@Schema( title="字典项名称")
	private String dictItemName;
	
	@Schema( title="内存编码")
	private String memoryCode;
	
	@Schema( title="标识名")
	private String branchName;

	public String getDictCode() {
		return dictCode;
	}

	public String getDictItemCode() {
		return dictItemCode;
	}

	public String getDictItemName() {
		return dictItemName;
	}

	public String getMemoryCode() {
		return memoryCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public void setDictItemCode(String dictItemCode) {
		this.dictItemCode = dictItemCode;
	}

	public void setDictItemName(String dictItemName) {
		this.dictItemName = dictItemName;
	}

	public void setMemoryCode(String memoryCode) {
		this.memoryCode = memoryCode;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
