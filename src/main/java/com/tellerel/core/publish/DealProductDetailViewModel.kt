package com.tellerel.core.publish

import androidx.lifecycle.ViewModel

/**
 * The view model variable of fragment_deal_product_detail; the layout binds none of its members.
 */
class DealProductDetailViewModel : ViewModel()
