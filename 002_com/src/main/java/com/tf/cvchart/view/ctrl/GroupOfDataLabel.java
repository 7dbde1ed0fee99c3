package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.NodeDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.cvchart.doc.util.ItemNameResourceManager;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.render.BopPopRenderer;
import com.tf.cvchart.view.util.CVChartUtils;
import com.tf.spreadsheet.doc.format.Format;

import java.awt.Rectangle;

/**
 * A chart service that manages data label elements' layout information
 */
public final class GroupOfDataLabel extends CompositeNode {

	/** normal data label */
	static final byte DATA_LABEL = 0;

	/** radar category label */
	static final byte RADAR_CATEGORY_LABEL = 1;

	/**
	 * the type of current group. one of DATA_LABEL and RADAR_CATEGORY_LABEL
	 */
	public byte type = DATA_LABEL;

	/**
	 * constructor
	 * 
	 * @param model
	 *            a document node
	 * @param parent
	 *            a parent node
	 */
	public GroupOfDataLabel(Node model, AbstractNode parent) {
		super(model, parent);
	}

	/**
	 * loads child data label elements
	 */
	public final void loadChildren() {
		removeAll();

		switch (type) {
		case DATA_LABEL:
			boolean isNormalChart = !((ChartFormat) parent).getChartFormatDoc().isSurfaceChart();
			if (isNormalChart) {
				// The parent is a ChartFormat whose grandparent is cast to AxisGroup; this cast
				// chain assumes that exact nesting and fails with ClassCastException otherwise.
				AxisGroup plotAreaGroup = (AxisGroup) parent.parent.parent;
				boolean isPieGroup = plotAreaGroup.isPieChartGroup() && !plotAreaGroup.isDoughnutGroup();
				ChartFormat chartFormat = (ChartFormat) parent;
				RenderData renderData = chartFormat.renderData;
				int seriesDataCount = 0;
				if (renderData.getSeriesCount() == 0) {
					// With no series there is nothing to label; break leaves the switch without
					// adding any children.
					break;
				}
				if (isPieGroup) {
					// pie chart doesn't have more than one shown data label
					// series
					seriesDataCount = Math.min(1, renderData.getSeriesCount());
				} else {
					seriesDataCount = renderData.getSeriesCount();
				}

				boolean isBoppopChart = (chartFormat.getChartFormatDoc().isBopPopChart() && !chartFormat
						.is3DChart());

				RootView rootView = getRootView();
				ChartDoc chartDoc = rootView.getChartDoc();

				for (int s = 0; s < seriesDataCount; s++) {
					// If values is null and this is a bop-pop chart, categoryCount is 1 and the
					// loop still runs; the check below treats that point as past the values.
					Double values[] = renderData.get((byte) 0, s, false);

					int categoryCount = (values == null) ? 0 : values.length;

					// bop-pop chart has an additional "others" point
					if (isBoppopChart)
						categoryCount += 1;

					int absSeriesIndex = ((ChartFormat) parent).getIndexedDataSeriesDoc(s).m_seriesIndex;
					for (int catIdx = 0; catIdx < categoryCount; catIdx++) {
						// For the extra bop-pop index past values.length, the first test
						// short-circuits so values[catIdx] is never read out of bounds; a null
						// value gets no label.
						if (values == null || catIdx > values.length - 1 || values[catIdx] != null) {
							((ChartFormat) parent).getElementStyle(s, catIdx);
							boolean isOthersPoint = isBoppopChart
									&& (catIdx >= ((ChartFormat) parent).renderData.getCategoryCount());

							if (ChartModelUtils.isSeriesDataLabelExist(chartDoc, absSeriesIndex, catIdx)) {
								ChartDoc chartDocument = rootView.getChartDoc();
								// absSeriesIndex is recomputed from s here, which is the same
								// lookup as before the category loop, so the value does not change
								// across categories.
								absSeriesIndex = getAbsSeriesIndex(s);
								// An empty result means no label is added for this point, even
								// when the data label record exists.
								String showString = "";
								TextDoc textDoc = chartDocument.getDataLabelTextAt(absSeriesIndex, catIdx);
								// Series text stored on the label replaces all the composed parts,
								// so separator and show flags are ignored for it.
								if (textDoc != null && textDoc.seriesTextRec != null) {
									showString = textDoc.seriesTextRec.m_strText;

								} else {
									int formatIdx = getFormatIndex(rootView, s, catIdx, false);

									RenderData renderData2 = chartFormat.renderData;

									String[] categoryText = rootView.getXLabelStringAt(
											absSeriesIndex, false);

									boolean showSeries = ChartModelUtils
											.isSeriesDataLabelShowSeriesName(
													chartDocument, absSeriesIndex, catIdx);
									boolean showCategory = ChartModelUtils
											.isSeriesDataLabelShowCategoryName(
													chartDocument, absSeriesIndex, catIdx);
									boolean showValue = ChartModelUtils
											.isSeriesDataLabelShowValue(chartDocument,
													absSeriesIndex, catIdx);
									boolean showPercent = ChartModelUtils
											.isSeriesDataLabelShowPercent(
													chartDocument, absSeriesIndex, catIdx);
									boolean showBubbleSize = ChartModelUtils
											.isSeriesDataLabelShowBubbleSize(
													chartDocument, absSeriesIndex, catIdx);

									// if there's no category label on xAxis,
									// it uses auto category names
									if (categoryText == null) {
										// if there's other series' category
										// text exists, it uses the value
										if (s > 0) {
											categoryText = rootView
													.getXLabelStringAt(((ChartFormat) parent).getIndexedDataSeriesDoc(0).m_seriesIndex, false);
										}
										if (categoryText == null) {
											categoryText = makeAutoCategoryLabels();
										}
									}

									String separator = ChartModelUtils
											.getSeriesDataLabelSeparator(chartDocument,
													absSeriesIndex, catIdx);

									if (showSeries) {
										showString = rootView.getSeriesTextAt(absSeriesIndex,
												true);
									}
									if (showCategory) {
										if (!showString.equals("")) {
											showString += separator;
										}

										if ((isOthersPoint)) {
											String othersStr = ItemNameResourceManager.resource
													.getString("BOPPOP_OTHER_NAME");
											showString += othersStr;
										} else {
											// When there are fewer category names than categories,
											// the first name is reused rather than indexing past
											// the array.
											if (catIdx > categoryText.length - 1) {
												showString += categoryText[0];
											} else {
												showString += categoryText[catIdx];
											}
										}
									}
									if (showValue) {

										double value;
										if (isOthersPoint) {
											// others point rendering
											value = BopPopRenderer.calcOtherData(((ChartFormat) parent));
										} else {
											Double d = renderData2.get((byte) 0, s,
													catIdx, false);

											if (d == null) {
												value = 0;
											} else {
												value = d.doubleValue();
											}

										}

										if (!showString.equals("")) {
											showString += separator;
										}

										// With show percent on, the value part uses the percent
										// format index instead of the series format.
										if (showPercent) {
											int percentFormatIndex = getFormatIndex(rootView, s,
													catIdx, true);
											String str2 = getDisplayString(rootView, percentFormatIndex,
													value, false);
											showString += str2;
										} else {
											showString += getDisplayString(rootView, formatIdx,
													value, false);
										}
									}

									// for pie chart, the percents value is not
									// treated formula
									if (showPercent
											&& ((ChartFormat) parent).getChartFormatDoc().isPieGroupChart()) {

										double value = 0;
										if (isOthersPoint) {
											// others point rendering
											value = BopPopRenderer.calcOtherData(((ChartFormat) parent));
										} else {
											Double d = renderData2.get((byte) 0, s,
													catIdx, false);
											if (d == null) {
												value = 0;
											} else {
												value = d.doubleValue();
											}
										}

										// The percent is the value divided by the absolute sum of
										// the series; for values 1, -3, 4 the sum is 8, so the
										// point with value 4 shows 0.5, formatted as 50%.
										value /= renderData2.getAbsSumOfSeriesData(s);
										if (!showString.equals("")) {
											showString += separator;
										}

										showString += getDisplayString(rootView, formatIdx, value,
												true);

									}

									if (showBubbleSize && ((ChartFormat) parent).getChartFormatDoc().isBubbleChart()) {

										Double d = renderData2.get((byte) 2, s, catIdx,
												false);

										double value;
										if (d == null) {
											value = 0;
										} else {
											value = d.doubleValue();
										}

										if (!showString.equals("")) {
											showString += separator;
										}

										if (ChartModelUtils
												.isEntireDataLabelShowPercentValue(chartDocument)) {
											int percentFormatIndex = getFormatIndex(rootView, s,
													catIdx, true);
											showString += getDisplayString(rootView, percentFormatIndex,
													value, false);
										} else {
											showString += getDisplayString(rootView, formatIdx,
													value, false);
										}
									}
								}

								if (showString != null && !showString.equals("")) {

									// show data label!
									int absoluteSeriesIndex = getAbsSeriesIndex(s);
									TextDoc labelTextDoc = getLabelTextDoc(s, catIdx, true);

									// A label whose automatic text was deleted by the user is
									// skipped, even if it has content.
									if (!labelTextDoc.textRec.isAutoTextDeleted) {
										DataLabel elm = new DataLabel(labelTextDoc, this);
										elm.isShowLegendKey = ChartModelUtils.isSeriesDataLabelShowLegendKey(chartDoc,
												absoluteSeriesIndex, catIdx);
										elm.text = showString;
										elm.m_usage = 8;
										elm.seriesIndex = s;
										elm.categoryIndex = catIdx;
										elm.calcTextInfo();

										if (elm.isShowLegendKey) {
											ChartFormat chartFormate = ((ChartFormat) elm.parent.parent);
											int keyIdx;
											// With varied colors the legend key follows the
											// category; otherwise it follows the series.
											if (chartFormate.isVaryColor())
												keyIdx = elm.categoryIndex;
											else
												keyIdx = elm.seriesIndex;

											SeriesDoc seriesDoc = chartFormate.getIndexedDataSeriesDoc(elm.seriesIndex).m_dataSeriesDoc;

											IndexedDataSeriesDoc indexedDataSeriesDoc = new IndexedDataSeriesDoc(
													elm.getRootView().getChartDoc(), keyIdx, seriesDoc);

											elm.keyView = new LegendEntryKey(indexedDataSeriesDoc, elm);

											elm.keyView.keyIndex = keyIdx;
											elm.keyView.isEntryVaryColor = chartFormate.isVaryColor();
											elm.keyView.usage = 2;

											// The bop-pop "others" point lies past the real
											// categories, so it gets legend type 4 instead of the
											// computed type.
											if (chartFormate.getChartFormatDoc().isBopPopChart() && elm.categoryIndex >= chartFormate.renderData.getCategoryCount()) {
												elm.keyView.legendType = 4;
											} else {
												elm.keyView.legendType = CVChartUtils.getLegendType(elm
														.getRootView(), (ChartFormatDoc) chartFormate.model,
														chartFormate.renderData.getSeriesCount(), false);
											}

											elm.textBounds = new Rectangle();
										}
										add(elm);
									}
								}
							}
						}
					}
				}
			}

			break;

		case RADAR_CATEGORY_LABEL:
			makeRadarCategoryLabels();
			break;

		default:
			break;
		}
	}

	/**
	 * makes category labels of a radar chart
	 */
	private void makeRadarCategoryLabels() {
		ChartFormat chartFormat = (ChartFormat) parent;

		RenderData renderData = chartFormat.renderData;
		int catCount = renderData.getCategoryCount();

		// Category labels are taken from the first series, so a chart with no series gets no radar
		// labels.
		if (renderData.getSeriesCount() == 0) {
			return;
		}

		AttachedLabelRec showInfo = new AttachedLabelRec();
		showInfo.setShowLabel(true);

		String[] labelString = null;

		RootView rootView = getRootView();
		labelString = rootView.getXLabelStringAt(getAbsSeriesIndex(0), false);

		// if can't find label, use auto ones.
		if (labelString == null) {
			labelString = makeAutoCategoryLabels();
		}

		for (int i = 0; i < catCount; i++) {
			String labelStr = "";
			// Categories beyond the label array reuse the first label.
			if (i > labelString.length - 1) {
				labelStr = labelString[0];
			} else
				labelStr = labelString[i];

			TextDoc textDoc = null;

			// only the first axis is used.
			AxisDoc axisDoc = (AxisDoc) ((AxisGroup) parent.parent.parent)
					.getAxis((byte) 0).model;

			// Color is taken from the first axis tick record, and the font is layered on top of
			// that; with neither, the chart's default text is shared without being copied.
			if (axisDoc.tickRec != null) {
				ChartDoc chartDoc = this.getChartDoc();
				textDoc = new TextDoc(chartDoc);
				textDoc.textRec.isAutoColor = false;
				textDoc.textRec.colorIndex = axisDoc.tickRec.colorIndex;

			}

			if (axisDoc.fontIndex != null) {
				// take font information only.
				if (textDoc == null) {
					ChartDoc chartDoc = this.getChartDoc();
					textDoc = new TextDoc(chartDoc);
				}
				// Use axis fonts
				textDoc.fontIndex = axisDoc.fontIndex;
			}

			if (textDoc == null) {
				// use the chart's default text
				ChartDoc root = this.getChartDoc();
				textDoc = root.getDefaultText();
			}

			DataLabel elm = new DataLabel(textDoc, this);
			elm.text = labelStr;
			elm.m_usage = 12;

			elm.calcTextInfo();

			add(elm);
		}
	}

	/**
	 * returns an absolute series index from a relative series index
	 * 
	 * @param seriesIndex
	 * @return the absolute series index
	 */
	private int getAbsSeriesIndex(int seriesIndex) {
		ChartFormat chartFormat = (ChartFormat) parent;
		return chartFormat.getIndexedDataSeriesDoc(seriesIndex).m_seriesIndex;
	}

	/**
	 * makes auto category labels
	 * 
	 * @return the labels "1", "2", ... for each category
	 */
	private String[] makeAutoCategoryLabels() {

		ChartFormat chartFormat = (ChartFormat) parent;
		RenderData dataDoc = chartFormat.renderData;
		int categoryCount = dataDoc.getCategoryCount();
		String labels[] = new String[categoryCount];
		for (int i = 0; i < categoryCount; i++)
			labels[i] = String.valueOf(i + 1);
		return labels;
	}

	/**
	 * @param rootView
	 * @param fmtIdx
	 * @param value
	 * @param percent
	 * @return
	 */
	private static String getDisplayString(RootView rootView, int fmtIdx, double value,
			boolean percent) {
		String formatString;
		// An index past the end of the format list falls back to format 0.
		if (rootView.getFormatStrMgr().getCount() - 1 < fmtIdx) {
			fmtIdx = 0;
		}
		// For format 0 a percent is rounded by hand, for example 0.456 gives "46%".
		if (fmtIdx == 0 && percent) {
			formatString = Math.round(value * 100) + "%";
		} else {
			Format format = (Format) rootView.getFormatStrMgr().get(fmtIdx);
			boolean _1904Date = rootView.is1904Date();

			formatString = String.valueOf(rootView.getFormatHandler().format(format.m_compiledFormat, value, _1904Date));
		}
		return formatString;
	}

	/**
	 * @param rootView
	 *            the root view
	 * @param s
	 *            relative series index
	 * @param categoryIdx
	 *            category index
	 * @param isPieChart
	 *            true when a percent value is formatted
	 * @return formatIndex
	 */
	private int getFormatIndex(RootView rootView, int s, int categoryIdx, boolean isPieChart) {
		int formatIdx = 0;
		TextDoc textDoc = getLabelTextDoc(s, categoryIdx, true);
		if (textDoc.attachedInfo != null && textDoc.attachedInfo.linkObject == 4) {

			AIRec topLevelLinkIdx = textDoc.textFormula;
			if (topLevelLinkIdx != null) {
				// Linked labels use the series value format unless a custom formula is set;
				// percent formatting always uses the series format.
				if (!topLevelLinkIdx.isCustomFormula || isPieChart) {
					// link the chart
					formatIdx = rootView.getSeriesFormatStrIndex(((ChartFormat) parent).getIndexedDataSeriesDoc(s).m_dataSeriesDoc.seriesValueAIRec.formula,
							categoryIdx);

				} else {
					// use the custom formula's format index
					formatIdx = topLevelLinkIdx.formatIndex;
				}
			}
		} else {
			if (this.model instanceof ChartFormatDoc) {
				ChartFormatDoc chartFormatDoc = (ChartFormatDoc) model;
				ChartDoc root = chartFormatDoc.root;
				// Here the relative index s is passed to getDataSeriesAt.
				if (root.getDataSeriesAt(s).seriesValueAIRec != null) {
					formatIdx = root.getDataSeriesAt(s).seriesValueAIRec.formatIndex;
				}
			}
		}
		return formatIdx;
	}

	/**
	 * loads the text document of a data label element. first, searches a data label element's text
	 * document associated with the given series and the given category. if there's no text document,
	 * searches again using the given series. if there's no text document still, searches the group's
	 * label default text and then the group's value default text. if it fails again, finally returns
	 * chart's default text document
	 * 
	 * @param seriesIndex
	 *            relative series index. 0-based
	 * @param catIdx
	 *            category index, 0-based
	 * @return the found text document
	 */
	private TextDoc getLabelTextDoc(int seriesIndex, int catIdx, boolean isFirstGroup) {

		ChartDoc chartDoc = this.getChartDoc();
		int absoluteSeriesIndex = getAbsSeriesIndex(seriesIndex);

		TextDoc textDoc;

		// Lookup order: the label for this point, then the label for the whole series, then the
		// group's label default, then the group's value default, then the chart default.
		textDoc = chartDoc.getDataLabelTextAt(absoluteSeriesIndex, catIdx);
		if (textDoc == null) {
			textDoc = chartDoc.getDataLabelTextAt(absoluteSeriesIndex);
		}

		// use group level default text
		if (textDoc == null
				&& ((ChartGroupDoc) this.parent.parent.parent.model).getLabelDefaultText() != null) {

			textDoc = ((ChartGroupDoc) this.parent.parent.parent.model).getLabelDefaultText().textDoc;
		}
		if (textDoc == null
				&& ((ChartGroupDoc) this.parent.parent.parent.model).getValueDefaultText() != null) {
			textDoc = ((ChartGroupDoc) this.parent.parent.parent.model).getValueDefaultText().textDoc;
		}

		// use chart level default text
		if (textDoc == null) {
			textDoc = chartDoc.defaultText.textDoc;
		}
		return textDoc;
	}

	/**
	 * Gets the chart doc of model <code>Node</code>
	 * 
	 * @return the <code>ChartDoc</code>
	 */
	private ChartDoc getChartDoc() {
		return ((NodeDoc) model).root;
	}

	/**
	 * Returns the longest width among label elements
	 * 
	 * @return the longest width
	 */
	public final int getLongestWidth() {
		int longestWidth = 0;
		int len = this.getChildCount();

		DataLabel dataLabel;
		for (int i = 0; i < len; i++) {
			dataLabel = (DataLabel) getChild(i);
			longestWidth = dataLabel.width > longestWidth ? dataLabel.width : longestWidth;
		}
		return longestWidth;
	}

	/**
	 * Returns the longest height among label elements
	 * 
	 * @return the longest height
	 */
	public final int getLongestHeight() {
		int longestHeight = 0;
		int len = this.getChildCount();

		DataLabel dataLabel;
		for (int i = 0; i < len; i++) {
			dataLabel = (DataLabel) getChild(i);
			longestHeight = dataLabel.height > longestHeight ? dataLabel.height : longestHeight;
		}
		return longestHeight;
	}
}
