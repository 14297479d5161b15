/*
 * Maps a dictionary header row of tb_sys_dict together with its items, which load eagerly in the
 * same query and are saved and deleted with it. dictCode is the value DictRepository searches by,
 * and also the code copied onto items that lack one. setDictItems keeps one set object for the
 * entity's whole life and refills it in place. It copies dictCode at the moment it runs, so a code
 * set afterwards never reaches items that were blank.
 */
package com.torrorex.l2cachedemo.test.service;

import com.jzt.wotu.data.annotation.Cascade;
import com.jzt.wotu.data.jpa.annotation.RepositoryBean;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Schema(description="字典实体类")
@Table(name = "tb_sys_dict")
@Entity
@RepositoryBean("dictRepository")
public class Dict_Info extends BaseEntity {

	@Schema( title="字典编码")
	private String dictCode;

	@Schema( title="字典名称")
	private String dictName;

	@Schema( title="系统软件编码")
	private String softSystemCode;

	@Schema( title="审核人ID")
	private String auditingStaffID;

	@Schema( title="审核人")
	private String auditingStaffName;

	@Schema( title="管控部门ID")
	private String managementDeptID;

	@Schema( title="管控部门")
	private String managementDeptName;

	@Schema( title="是否集中管控")
	private Boolean isCenter;

	@Schema( title="old审核人ID")
	private String oldAuditingStaffID;

	@Schema( title="old审核人")
	private String oldAuditingStaffName;

	@Schema( title="old管控部门ID")
	private String oldManagementDeptID;

	@Schema( title="old管控部门")
	private String oldManagementDeptName;

	@Schema( title="old是否集中管控")
	private Boolean oldIsCenter;

	/**
	 * Cascade ALL and orphanRemoval save and delete items with the dict, and an item dropped from
	 * the set is deleted. FetchMode.JOIN pulls the items in with the dict in one joined select,
	 * and the fk join column lives in tb_sys_dictItem.
	 */
	@Schema( title="明细资料")
	@OneToMany(fetch = FetchType.EAGER,cascade = { CascadeType.ALL },orphanRemoval=true)
	@Fetch(FetchMode.JOIN)
	@JoinColumn(name="fk")
	@Cascade
	private Set<DictItem_Info> dictItems = new HashSet<>();

	public Set<DictItem_Info> getDictItems() {
		return dictItems;
	}

	public void setDictItems(Set<DictItem_Info> _dictItems) {
		// When handed this same set, copy it first; otherwise the clear below would also empty the
		// argument, and the loop would re-add nothing.
		if (_dictItems != null && _dictItems == dictItems)
			_dictItems = new HashSet<>(_dictItems);
		// Clearing and refilling the existing set, instead of assigning the argument, keeps the
		// collection that Hibernate tracks for orphan removal; replacing that collection on a
		// managed entity makes Hibernate reject the flush.
		if (dictItems != null)
			dictItems.clear();
		else
			dictItems = new HashSet<>();
		// A null argument stops here and leaves the dict with an empty set, so setDictItems(null)
		// on a dict with 3 items removes all 3 on the next flush.
		if (_dictItems != null) {
			// items without a dict code inherit this dict's code
			for (DictItem_Info item : _dictItems) {
				if (StringUtils.isBlank(item.getDictCode())) {
					// Uses dictCode as it stands at this moment, which may still be null.
					item.setDictCode(dictCode);
				}
			}
			// Items enter by identity, so two objects for the same row both stay in the set.
			dictItems.addAll(_dictItems);
		}
	}

	public String getDictCode() {
		return dictCode;
	}

	public String getDictName() {
		return dictName;
	}

	public String getSoftSystemCode() {
		return softSystemCode;
	}

	public String getAuditingStaffID() {
		return auditingStaffID;
	}

	public String getAuditingStaffName() {
		return auditingStaffName;
	}

	public String getManagementDeptID() {
		return managementDeptID;
	}

	public String getManagementDeptName() {
		return managementDeptName;
	}

	public Boolean getIsCenter() {
		return isCenter;
	}

	public String getOldAuditingStaffID() {
		return oldAuditingStaffID;
	}

	public String getOldAuditingStaffName() {
		return oldAuditingStaffName;
	}

	public String getOldManagementDeptID() {
		return oldManagementDeptID;
	}

	public String getOldManagementDeptName() {
		return oldManagementDeptName;
	}

	public Boolean getOldIsCenter() {
		return oldIsCenter;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public void setSoftSystemCode(String softSystemCode) {
		this.softSystemCode = softSystemCode;
	}

	public void setAuditingStaffID(String auditingStaffID) {
		this.auditingStaffID = auditingStaffID;
	}

	public void setAuditingStaffName(String auditingStaffName) {
		this.auditingStaffName = auditingStaffName;
	}

	public void setManagementDeptID(String managementDeptID) {
		this.managementDeptID = managementDeptID;
	}

	public void setManagementDeptName(String managementDeptName) {
		this.managementDeptName = managementDeptName;
	}

	public void setIsCenter(Boolean isCenter) {
		this.isCenter = isCenter;
	}

	public void setOldAuditingStaffID(String oldAuditingStaffID) {
		this.oldAuditingStaffID = oldAuditingStaffID;
	}

	public void setOldAuditingStaffName(String oldAuditingStaffName) {
		this.oldAuditingStaffName = oldAuditingStaffName;
	}

	public void setOldManagementDeptID(String oldManagementDeptID) {
		this.oldManagementDeptID = oldManagementDeptID;
	}

	public void setOldManagementDeptName(String oldManagementDeptName) {
		this.oldManagementDeptName = oldManagementDeptName;
	}

	public void setOldIsCenter(Boolean oldIsCenter) {
		this.oldIsCenter = oldIsCenter;
	}
	


}
