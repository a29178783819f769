/*
 * Shows up to two blog cards, a header and a view-all button, and turns taps on them into calls on
 * the host screen's item-click listener. The constructor captures the context and listener and
 * wires every click handler once. Bind then sets header and button visibility and passes a
 * non-empty list to bindBlogs, which stores the first two blogs in blogOne and blogTwo and fills
 * each card. The handlers read those fields, and the ids tagged onto the cards, at the moment of
 * the tap.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.BlogAuthor;
import com.quatevio.patients.app.ormlight.BlogAuthorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutBlogsVhBinding;

import java.util.List;

public class BlogsViewHolder extends BaseViewHolder<HomeScreenDataModel<List<Blog>>> {



    private LayoutBlogsVhBinding binding;
    private Context context;
    /**
     * Stays null unless the view's context implements the item-click contract; every click handler
     * checks it, so taps do nothing in any other host.
     */
    private HomeScreenNewContract.HomeScreenItemClickListener listener = null;

    /**
     * Set by bindBlogs and read later by the click handlers; a null or missing list entry leaves
     * the previous value in place.
     */
    private Blog blogOne;
    private Blog blogTwo;

    public BlogsViewHolder(LayoutBlogsVhBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
        if (context instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            listener = (HomeScreenNewContract.HomeScreenItemClickListener) context;
        setClickListeners();
    }

    /**
     * Fills card one from blogOne, which must be non-null. The author comes from the local author
     * database when it has an entry for the blog's author id, and otherwise from the author
     * embedded in the blog. If both are null, the author name, signature and photo views are left
     * untouched.
     */
    private void bindBlogOne() {
        binding.blogTitleOne.setText(Utilities.blankIfNullOrNa(blogOne.getTitle()));
        binding.blogTextOne.setText(Utilities.blankIfNullOrNa(blogOne.getDescription()));
        ImageHelpers.loadImageGlide(context, blogOne.getImageUrl(), binding.blogImageOne, -1);
        BlogAuthor author = null;
        if(BlogAuthorDatabaseManager.getInstance().getAuthor(blogOne.getAuthorId()) != null){
            author = BlogAuthorDatabaseManager.getInstance().getAuthor(blogOne.getAuthorId());
        }else {
            author = blogOne.getAuthor();
        }
        if (author != null) {
            // When the app language is Hindi (code "hi", compared case-insensitively), name and
            // signature go through translateToHindi before the null/NA blanking; in other
            // languages they are shown as stored.
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
                binding.blogAuthorNameOne.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(author.getName())));
                binding.blogAuthorDescriptionOne.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(author.getSignature())));
            } else {
                binding.blogAuthorNameOne.setText(Utilities.blankIfNullOrNa(author.getName()));
                binding.blogAuthorDescriptionOne.setText(Utilities.blankIfNullOrNa(author.getSignature()));
            }
            ImageHelpers.loadImageGlide(context, author.getImageUrl(), binding.blogAuthorPhotoOne, -1);
        }
        // The card's tag is the blog id that the click handler later turns into a string for
        // onLinkClicked.
        binding.blogCardOne.setTag(blogOne.getId());
        binding.blogShareWhatsappOne.setTag(blogOne.getId());
    }

    private void bindBlogTwo() {
        binding.blogTitleTwo.setText(Utilities.blankIfNullOrNa(blogTwo.getTitle()));
        binding.blogTextTwo.setText(Utilities.blankIfNullOrNa(blogTwo.getDescription()));
        ImageHelpers.loadImageGlide(context, blogTwo.getImageUrl(), binding.blogImageTwo, -1);
        BlogAuthor author ;
        if(BlogAuthorDatabaseManager.getInstance().getAuthor(blogTwo.getAuthorId())!=null){
            author = BlogAuthorDatabaseManager.getInstance().getAuthor(blogTwo.getAuthorId());
        }else {
             author = blogTwo.getAuthor();
        }
        if (author != null) {
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
                binding.blogAuthorNameTwo.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(author.getName())));
                binding.blogAuthorDescriptionTwo.setText(Utilities.blankIfNullOrNa(ApplicationValues.translateToHindi(author.getSignature())));
            } else {
                binding.blogAuthorNameTwo.setText(Utilities.blankIfNullOrNa(author.getName()));
                binding.blogAuthorDescriptionTwo.setText(Utilities.blankIfNullOrNa(author.getSignature()));
            }
            ImageHelpers.loadImageGlide(context, author.getImageUrl(), binding.blogAuthorPhotoTwo, -1);
        }
        binding.blogCardTwo.setTag(blogTwo.getId());
        binding.blogShareWhatsappTwo.setTag(blogTwo.getId());
    }

    private void bindBlogs(List<Blog> blogList) {
        Drawable whatsappIcon = null;
        try {
            // The icon itself is never shown. The lookup only decides whether the share buttons
            // are visible. If it throws, as it does when the package is not installed, whatsappIcon
            // stays null and both share buttons are hidden.
            whatsappIcon = context.getPackageManager().getApplicationIcon("com.whatsapp");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while binding, such as get(0) on an empty list, is logged and hides the
        // whole container; bind only calls this with at least one blog.
        try {
            // If the first entry is null, card one is not rebound and keeps its earlier contents
            // and share-button visibility.
            if (blogList.get(0) != null) {
                blogOne = blogList.get(0);
                this.bindBlogOne();
                binding.blogShareWhatsappOne.setVisibility(whatsappIcon == null ? View.GONE : View.VISIBLE);
            }
            // Card two's visibility is set on every path, so a holder reused from a two-blog list
            // hides it again. Size 1 or a null second entry gives GONE, and a non-null second
            // entry gives VISIBLE; entries past index 1 are ignored.
            if(blogList.size()>1){
                if (blogList.get(1) != null) {
                    blogTwo = blogList.get(1);
                    this.bindBlogTwo();
                    binding.blogCardTwo.setVisibility(View.VISIBLE);
                    binding.blogShareWhatsappTwo.setVisibility(whatsappIcon == null ? View.GONE : View.VISIBLE);
                } else {
                    binding.blogCardTwo.setVisibility(View.GONE);
                }
            }
            else {
                binding.blogCardTwo.setVisibility(View.GONE);
            }
            // Reached only when binding finished without throwing; it undoes a GONE left by an
            // earlier failed or empty bind.
            binding.containerLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            Lg.logException(e);
            binding.containerLayout.setVisibility(View.GONE);
        }

    }


    private void setClickListeners() {
        // One handler serves all four views and switches on the clicked view's id: the cards call
        // onLinkClicked with the tagged id and title, and the share buttons call onBlogClicked
        // with the blog itself.
        SingleClickListener blogClickListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    switch (v.getId()) {
                        case R.id.blog_card_one:
                            listener.onLinkClicked(binding.blogCardOne.getTag().toString(), Utilities.blankIfNullOrNa(blogOne.getTitle()));
                            break;
                        case R.id.blog_card_two:
                            listener.onLinkClicked(binding.blogCardTwo.getTag().toString(), Utilities.blankIfNullOrNa(blogTwo.getTitle()));
                            break;
                        case R.id.blog_share_whatsapp_one:
                            listener.onBlogClicked(blogOne);
                            break;
                        case R.id.blog_share_whatsapp_two:
                            listener.onBlogClicked(blogTwo);
                            break;
                    }
                }
            }
        };

        binding.blogCardOne.setOnClickListener(blogClickListener);
        binding.blogCardTwo.setOnClickListener(blogClickListener);
        binding.blogShareWhatsappOne.setOnClickListener(blogClickListener);
        binding.blogShareWhatsappTwo.setOnClickListener(blogClickListener);

        binding.buttonLayout.buttonContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onPackagesViewAllClicked();
                }
            }
        });
    }

    @Override
    public void bind(HomeScreenDataModel<List<Blog>> model) {
        List<Blog> blogList = model.getModel();

        // A null or empty list counts as no data: the header and button are hidden and the
        // container is set GONE without calling bindBlogs.
        boolean isDataAvailable = false;
        if (blogList != null && blogList.size() > 0) {
            isDataAvailable = true;
        }

        binding.itemHeader.headerTitle.setText(context.getResources().getString(R.string.doctor_blogs_amp_tips));
        // Example: 1 blog hides the button; 2 show it with its current text; 3 or more show it and
        // set the text to other_health_articles. Below 3 the text is not reset here, so a reused
        // holder keeps whatever text it had.
        binding.buttonLayout.buttonContainer.setVisibility(isDataAvailable && blogList.size() >= 2 ? View.VISIBLE : View.GONE);
        binding.itemHeader.headerTitle.setVisibility((isDataAvailable) ? View.VISIBLE : View.GONE);
        if (isDataAvailable) {
            if (blogList.size() > 2) {
                binding.buttonLayout.buttonText.setText(context.getResources().getString(R.string.other_health_articles));
            }
            bindBlogs(blogList);
        } else {
            binding.containerLayout.setVisibility(View.GONE);
        }
    }

}
